package com.syrovan.poclient.aui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.fragment.transaction.WelcomeFragment;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;

/**
 * 启动页: 首次运行时显示4页帮助 (WelcomeFragment), 之后直接进入登录页, 已登录则进入主界面
 */
public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.vp_welcome)
    ViewPager vpWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Treasure.get(this, SystemInfo.class).isFirstRun()) {
            boolean isLogin = Treasure.get(this, UserAccount.class).isLogin();
            startActivity(new Intent(this, isLogin ? MainActivity.class : SignInActivity.class));
            finish();
            return;
        }
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        vpWelcome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                WelcomeFragment fragment = new WelcomeFragment();
                Bundle args = new Bundle();
                args.putInt("index", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
