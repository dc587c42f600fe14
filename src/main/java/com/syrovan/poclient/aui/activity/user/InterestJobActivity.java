package com.syrovan.poclient.aui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.adapter.InterestJobAdapter;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.PickModel;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserJob;
import com.syrovan.poclient.model.preference.UserAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 兴趣/职业选择界面: lists the stored interests (extra "type" 1) or jobs (type 2), with the names
 * handed in as "selected" ticked. A tap ticks or unticks a row; the title tick returns the ticked
 * ones as "titles" (a list of PickModel) with "backType" = type.
 */
public class InterestJobActivity extends BaseActivity {

    @Bind(R.id.iv_title_left) ImageView ivTitleLeft;
    @Bind(R.id.iv_icon_right) ImageView ivIconRight;
    @Bind(R.id.iv_title_right) ImageView ivTitleRight;
    @Bind(R.id.tv_title_head) TextView tvTitleHead;
    @Bind(R.id.lv_pick) ListView lvPick;

    private Context context;
    private int type;
    private List<PickModel> items = new ArrayList<>();
    private InterestJobAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_interest_job);
        ButterKnife.bind(this);
        context = this;

        type = getIntent().getIntExtra("type", 1);
        tvTitleHead.setText(type == 2 ? "职业" : "兴趣");
        ivIconRight.setImageResource(R.drawable.title_right_tick);

        List<String> selected = getIntent().getStringArrayListExtra("selected");
        if (selected == null) {
            // 旧的编辑界面传的是显示的文字(空格或换行分隔)
            CharSequence text = getIntent().getCharSequenceExtra("selected");
            selected = text == null ? new ArrayList<String>() : Arrays.asList(text.toString().split("\\s+"));
        }

        UserAccount account = Treasure.get(context, UserAccount.class);
        List<String> names = new ArrayList<>();
        if (type == 2) {
            List<UserJob> jobs = UserData.getUserJobs(context, account.getAccount());
            if (jobs != null) {
                for (UserJob job : jobs) {
                    names.add(job.readName());
                }
            }
        } else {
            List<UserInterest> interests = UserData.getUserInterests(context, account.getAccount());
            if (interests != null) {
                for (UserInterest interest : interests) {
                    names.add(interest.readName());
                }
            }
        }
        for (String name : names) {
            PickModel model = new PickModel();
            model.setTitle(name);
            model.setSelect(selected.contains(name));
            items.add(model);
        }

        adapter = new InterestJobAdapter(context, items);
        lvPick.setAdapter(adapter);
        lvPick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PickModel model = items.get(position);
                model.setSelect(!model.isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        if (CrazyClick.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.iv_title_right:
                ArrayList<PickModel> titles = new ArrayList<>();
                for (PickModel model : items) {
                    if (model.isSelect()) {
                        titles.add(model);
                    }
                }
                Intent data = new Intent();
                data.putExtra("backType", type);
                data.putExtra("titles", titles);
                setResult(RESULT_OK, data);
                onBackPressed();
                break;
        }
    }
}
