/*
 * One page of the first-run guide. The "index" argument chooses which of four text and image pairs
 * appear. Tapping the image on the last page (index 3) clears the first-run flag in SystemInfo,
 * opens sign-in and finishes the host activity. Taps on the other pages do nothing.
 */
package com.syrovan.poclient.aui.fragment.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.model.preference.SystemInfo;

/**
 * Class WelcomeFragment 首次进入帮助页
 */
public class WelcomeFragment extends Fragment {

    private TextView tvGuide;
    private ImageView ivGuide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_welcome, null);
        tvGuide = (TextView) view.findViewById(R.id.tv_guide);
        ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
        // The creator must supply an arguments bundle. A missing "index" key falls back to 0. A
        // value outside 0–3 matches no case and leaves the layout's own text and image.
        final int index = getArguments().getInt("index", 0);
        switch (index) {
            case 0:
                tvGuide.setText(R.string.welcome_page1_text);
                ivGuide.setImageResource(R.drawable.guide_page1);
                break;
            case 1:
                tvGuide.setText(R.string.welcome_page2_text);
                ivGuide.setImageResource(R.drawable.guide_page2);
                break;
            case 2:
                tvGuide.setText(R.string.welcome_page3_text);
                ivGuide.setImageResource(R.drawable.guide_page3);
                break;
            case 3:
                tvGuide.setText(R.string.welcome_page4_text);
                ivGuide.setImageResource(R.drawable.guide_page4);
                break;
            default:
                break;
        }
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is final so the listener can capture it. Only the last page moves on to
                // sign-in.
                if (index == 3) {
                    // The first-run flag is cleared before leaving, and the host activity is then
                    // finished so Back does not return to the guide.
                    Treasure.get(getActivity(), SystemInfo.class).setFirstRun(false);
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    getActivity().finish();
                }
            }
        });
        return view;
    }
}
