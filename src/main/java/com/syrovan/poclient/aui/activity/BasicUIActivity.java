/*
 * Abstract base for screens built from a shared layout with a title bar and a body area. onCreate
 * inflates that layout and looks up the title views and the body container, and analytics is told
 * of resume and pause.
 */
package com.syrovan.poclient.aui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.poclient.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BasicUIActivity extends AppCompatActivity {

    /**
     * Package-private view references, filled in onCreate and null before it runs.
     */
    RelativeLayout layoutTitle;
    ImageView ivTitleLeft;
    ImageView ivTitleRight;
    TextView tvTitleHead;
    TextView tvTitleRight;
    Button btnQuickJump;
    FrameLayout layoutBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_ui);

        layoutTitle      = (RelativeLayout) findViewById(R.id.layout_title);
        ivTitleLeft      = (ImageView) findViewById(R.id.iv_title_left);
        ivTitleRight     = (ImageView) findViewById(R.id.iv_title_right);
        tvTitleHead      = (TextView)  findViewById(R.id.tv_title_head);
        tvTitleRight     = (TextView)  findViewById(R.id.tv_title_right);
        btnQuickJump     = (Button)    findViewById(R.id.btn_quick_jump);
        layoutBody       = (FrameLayout) findViewById(R.id.layout_body);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends a view to the body frame; subclasses must call it after super.onCreate, since
     * layoutBody is still null before that.
     */
    public void addLayoutBody(View view)
    {
        layoutBody.addView(view);
    }

}
