/*
 * Shows a message screen with two tabs, friend-add messages and announcements, each backed by a
 * fragment in one shared container. onCreate registers the activity, inflates the layout, binds
 * the views and then adds both fragments. Clicks pass through onClick, which drops fast repeats
 * and then either switches tabs with selectTab or closes the screen. selectTab recolors both tab
 * labels and shows one fragment while hiding the other, so neither fragment is ever removed.
 */
package com.syrovan.poclient.aui.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.fragment.main.AddFriendMsgFragment;
import com.syrovan.poclient.aui.fragment.main.AnnouncementFragment;
import com.syrovan.poclient.common.util.CrazyClick;

public class MessageActivity extends BaseActivity
{

    @Bind(R.id.iv_title_left)
    ImageView iv_title_left;
    @Bind(R.id.tv_title_head)
    TextView tv_title_head;;

    /** 好友消息 */
    @Bind(R.id.tv_tab_add_friend_msg)
    TextView tabAddFriendMsg;
    /** 系统公告 */
    @Bind(R.id.tv_tab_announcement)
    TextView tabAnnouncement;

    @Bind(R.id.layout_messge_container)
    FrameLayout layout_container;

    /**
     * Set in addFragments, either to new instances or to the ones the fragment manager finds by
     * tag.
     */
    private AddFriendMsgFragment addFriendMsgFragment;
    private AnnouncementFragment announcementFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here so that onBackPressed can later finish this activity through the same
        // manager.
        GActivityManager.getInstance().addActivity(this);
        this.setContentView(R.layout.activity_message);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout. tv_title_head is null until then.
        ButterKnife.bind(this);
        tv_title_head.setText(R.string.activity_msg_title);
        addFragments();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the bound view fields once the superclass teardown has run.
        ButterKnife.unbind(this);
    }

    private void addFragments(){
        fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager brings back fragments it added
        // earlier under these tags. Looking them up avoids putting a second pair into the
        // container.
        addFriendMsgFragment = (AddFriendMsgFragment) fragmentManager.findFragmentByTag("AddFriendMsgFragment");
        announcementFragment = (AnnouncementFragment) fragmentManager.findFragmentByTag("AnnouncementFragment");
        // Adding is skipped only when both tags are found.
        if (addFriendMsgFragment != null && announcementFragment != null) {
            return;
        }
        addFriendMsgFragment = new AddFriendMsgFragment();
        announcementFragment = new AnnouncementFragment();
        // Both fragments go into the same container. Hiding the announcement fragment leaves
        // friend messages visible, which matches tab 0 as the default.
        fragmentManager.beginTransaction()
                .add(R.id.layout_messge_container, addFriendMsgFragment,"AddFriendMsgFragment")
                .add(R.id.layout_messge_container, announcementFragment,"AnnouncementFragment")
                .hide(announcementFragment)
                .commit();
    }


    /**
     * Only 0 and 1 are handled; any other id changes nothing. The fields used here are set in
     * addFragments, so this must not run before onCreate.
     */
    private void selectTab(int id){
        switch (id){
            case 0://好友信息
                //0是默认点击选项
                tabAddFriendMsg.setTextColor(context.getResources().getColor(R.color.ppt_white));
                tabAddFriendMsg.setBackgroundResource(R.color.ppt_violet);
                tabAnnouncement.setTextColor(context.getResources().getColor(R.color.ppt_tv_black));
                tabAnnouncement.setBackgroundResource(R.color.ppt_tab_gray);

                // The transaction shows one fragment and hides the other instead of replacing it,
                // so each fragment keeps its views and state between switches. Each direction uses
                // its own animation pair.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.push_right_in,R.anim.push_right_out)
                        .show(addFriendMsgFragment)
                        .hide(announcementFragment)
                        .commit();
                break;
            case 1://系统信息
                tabAddFriendMsg.setTextColor(context.getResources().getColor(R.color.ppt_tv_black));
                tabAddFriendMsg.setBackgroundResource(R.color.ppt_tab_gray);
                tabAnnouncement.setTextColor(context.getResources().getColor(R.color.ppt_white));
                tabAnnouncement.setBackgroundResource(R.color.ppt_violet);

                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out)
                        .show(announcementFragment)
                        .hide(addFriendMsgFragment)
                        .commit();
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Closes the activity through the activity manager instead of calling super.onBackPressed.
        // It then sets the exit animation.
        GActivityManager.getInstance().finishActivity(this);
        this.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left,R.id.tv_tab_add_friend_msg,R.id.tv_tab_announcement})
    public void onClick(View view)
    {
        // Without braces, the if covers the whole switch, so a click that isFastClick reports as
        // too quick does nothing.
        if(!CrazyClick.isFastClick())
        switch (view.getId()){
            case R.id.tv_tab_add_friend_msg:
                // Tapping the tab that is already shown still recolors the labels and commits a
                // new transaction.
                selectTab(0);
                break;
            case R.id.tv_tab_announcement:
                selectTab(1);
                break;
            case R.id.iv_title_left:
                onBackPressed();
                break;
        }

    }

}
