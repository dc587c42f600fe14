/*
 * Shows another user's profile: nickname, id, birthday, origin, interests, jobs, signature and a
 * square photo gallery, plus a button that either opens a chat or asks the presenter to add the
 * user as a friend. onCreate binds the views and builds the presenter and the gallery adapter. It
 * then reads the UserModel and the friend flag from the intent extras and passes them to
 * showProfile, which fills the views and photoUrls. showNickname and onFriendRequestSent implement
 * the view interface handed to the presenter. The title-bar images either close the screen or open
 * a popup menu whose delete and report items act on the same userModel.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.OtherProfileActivityView;
import com.syrovan.poclient.bpresenter.transaction.impl.OtherProfileActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PushEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.ComeFrom;
import com.syrovan.poclient.model.data.json.InterestList;
import com.syrovan.poclient.model.data.json.JobList;
import com.syrovan.poclient.model.data.json.UserModel;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OtherProfileActivity extends BaseActivity implements OtherProfileActivityView {

    @Bind(R.id.iv_title_left) ImageView ivTitleLeft;
    @Bind(R.id.iv_icon_right) ImageView ivIconRight;
    @Bind(R.id.iv_title_right) ImageView ivTitleRight;
    @Bind(R.id.tv_title_head) TextView tvTitleHead;

    @Bind(R.id.layout_gallery) FrameLayout layoutGallery;
    @Bind(R.id.banner_viewPager) ViewPager viewPager;
    @Bind(R.id.banner_indicator) Indicator indicator;

    @Bind(R.id.tv_nickname) TextView tvNickName;
    @Bind(R.id.tv_id) TextView tvIdentify;
    @Bind(R.id.tv_birthday) TextView tvBirthday;
    @Bind(R.id.tv_constellation) TextView tvConstellation;
    @Bind(R.id.tv_from) TextView tvFrom;
    @Bind(R.id.tv_interest) TextView tvInterest;
    @Bind(R.id.tv_job) TextView tvJob;
    @Bind(R.id.tv_sign) TextView tvSign;

    @Bind(R.id.btn_communicate) Button btnCommunicate;

    /**
     * Holds this activity, set in onCreate, and serves as the Context for the presenter, Picasso
     * and the intents started here.
     */
    private Context context;

    private OtherProfileActivityPresenterImpl presenter;

    private IndicatorViewPager indicatorViewPager;
    /**
     * Adapter for the gallery; both builders read photoUrls, which onCreate sets before the
     * adapter is attached.
     */
    private IndicatorViewPager.IndicatorViewPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a tab view when the indicator passes one back, so only new tabs are inflated
            // and sized.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_welcome, container, false);
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                // Fixes each indicator tab at 24 by 24; layout params are in pixels, not dp, so
                // the tab's apparent size varies with screen density.
                layoutParams.width = 24;
                layoutParams.height = 24;
                convertView.setLayoutParams(layoutParams);
            }

            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Each page is a full-size ImageView created once and then reused; the scale type
                // below is reset on every call, whether the view is new or reused.
                convertView = new ImageView(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ImageView contentView = (ImageView)convertView;
            contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Guards against an empty list, but with photos present position must stay below
            // photoUrls.size(), which getCount() reports.
            if (photoUrls.size() > 0) {
                // Loads with context, the activity, so Picasso ties the request to this screen
                // rather than the application context.
                Picasso.with(context).load(photoUrls.get(position)).into(contentView);
            }
            return convertView;
        }

        @Override
        public int getCount() {

            // The page count, and so the number of indicator tabs, follows photoUrls; it is zero
            // until showProfile loads an album.
            return photoUrls.size();
        }
    };

    /**
     * Holds the profile passed in the extras; the popup menu reads its identify for both delete
     * and report.
     */
    private UserModel userModel;
    private List<String> photoUrls;
    /**
     * Friend flag from the extras, false when none are given; it chooses the button's action and
     * whether the popup keeps its delete item.
     */
    boolean isFriend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with GActivityManager, whose finishActivity calls elsewhere are how
        // this screen closes.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_other_profile);
        this.context = this;
        // Binds the @Bind fields and the @OnClick handler; every view access below depends on this
        // running after setContentView.
        ButterKnife.bind(this);
        presenter = new OtherProfileActivityPresenterImpl(context, this);

        ivIconRight.setImageResource(R.drawable.icon_profile_more);

        // Keeps up to two pages on each side of the current one alive, so swiping among three
        // photos does not reload them.
        viewPager.setOffscreenPageLimit(2);
        // showProfile later clears and refills this same list rather than replacing it, so the
        // adapter keeps reading the right object.
        photoUrls = new ArrayList<>();
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(pagerAdapter); //设置adapter

        //对视图进行动态布局
        int width = getResources().getDisplayMetrics().widthPixels;
        Logger.d("get Screen Width", String.valueOf(width));
        // Makes the gallery square at screen width; for example, a width of 1080 pixels gives a
        // 1080 by 1080 frame.
        ViewGroup.LayoutParams layoutParams = layoutGallery.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;

        layoutGallery.setLayoutParams(layoutParams);

        // Without extras showProfile never runs, so the text views keep their layout text, the
        // gallery stays empty and the button has no listener.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            userModel = (UserModel) bundle.getSerializable("userModel");
            isFriend = bundle.getBoolean("isFriend");
            showProfile(userModel, isFriend);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && indicator.getItemView(0) != null) {
            // Reads tab 0 only when the indicator already has at least one tab when focus
            // arrives; the values are only logged.
            int indicatorViewWidth = indicator.getItemView(0).getWidth();
            int indicatorViewHeight = indicator.getItemView(0).getHeight();
            Logger.d("get indicator Width", String.valueOf(indicatorViewWidth));
            Logger.d("get indicator Hieght", String.valueOf(indicatorViewHeight));
        }
    }

    private void showProfile(UserModel profile, boolean isFriend) {
        if (profile != null) {
            tvNickName.setText(profile.getNickName());
            tvIdentify.setText(profile.getIdentify());

            // Keeps only the first ten characters of a non-empty birthday, so the value must be at
            // least that long; a null or empty birthday shows an empty string.
            String strDate = !TextUtils.isEmpty(profile.getBirthday()) ? profile.getBirthday().substring(0, 10) : "";
            tvBirthday.setText(strDate);
            tvConstellation.setText(profile.getConstellation() == null ? "" : profile.getConstellation());
            tvSign.setText(profile.getSign() == null ? "" : profile.getSign());

            // Joins the origin parts that are present, separated by spaces. Province and area
            // alone give "P A", while province alone gives "P " with a trailing space.
            StringBuilder fromStr = new StringBuilder();
            if (profile.getComeFrom() != null) {
                ComeFrom comeFrom = profile.getComeFrom();
                if (comeFrom.getProvince() != null) {
                    fromStr.append(comeFrom.getProvince()).append(" ");
                }

                if (comeFrom.getCity() != null) {
                    fromStr.append(comeFrom.getCity()).append(" ");
                }

                if (comeFrom.getArea() != null) {
                    fromStr.append(comeFrom.getArea());
                }
            }
            tvFrom.setText(fromStr.toString());

            // Each name is followed by a space, so interests a and b show as "a b ". When the list
            // is null the view keeps its previous text instead of being cleared.
            if (profile.getInterestList() != null) {
                StringBuilder interestStr = new StringBuilder();
                for (InterestList interest : profile.getInterestList()) {
                    interestStr.append(interest.getName()).append(" ");
                }
                tvInterest.setText(interestStr.toString());
            }
            if (profile.getJobList() != null) {
                StringBuilder jobStr = new StringBuilder();
                for (JobList job : profile.getJobList()) {
                    jobStr.append(job.getName()).append(" ");
                }
                tvJob.setText(jobStr.toString());
            }

            //获取相册资源
            if (profile.getAlbum() != null) {
                // Clears before refilling so that a second call replaces the photos rather than
                // appending to them; notifyDataSetChanged then rebuilds pages and tabs from the
                // new count.
                if (photoUrls != null) photoUrls.clear();
                for (AlbumPhoto photo : profile.getAlbum()) {
                    photoUrls.add(photo.getImageUrl());
                }
                pagerAdapter.notifyDataSetChanged();
            }

            // The button's label and listener are replaced on each call, so only the last friend
            // flag passed in decides what a tap does.
            if (isFriend) {
                btnCommunicate.setText("聊天");
                btnCommunicate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // REORDER_TO_FRONT brings an existing ChatActivity in this task to the
                        // front instead of stacking a new one, and the extras below then reach it
                        // through onNewIntent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatKind", 0);
                        // Reads the chat id from the profile's IM user, which must be present when
                        // the button is tapped.
                        bundle.putString("hxChatId", profile.getImUser().getUserName());
                        bundle.putString("hxChatName", profile.getNickName());
                        bundle.putString("otherUserId", String.valueOf(profile.getUserId()));
                        bundle.putString("otherIdentify", profile.getIdentify());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        // Closes this profile once the chat has started, so going back from the
                        // chat skips it.
                        GActivityManager.getInstance().finishActivity(OtherProfileActivity.this);
                    }
                });

            } else {
                btnCommunicate.setText("添加好友");
                btnCommunicate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the identify is sent; onFriendRequestSent, when it is called,
                        // simply goes back.
                        presenter.addFriend(profile.getIdentify());
                    }
                });
            }
        }
    }

    /**
     * Closes any ChatActivity, then posts a PushEvent flagged to update groups that carries the
     * nickname as its extra. Finally it closes this screen with the right-slide animation, the
     * same one the back image uses.
     */
    @Override
    public void showNickname(String nickname) {
        GActivityManager.getInstance().finishActivity(ChatActivity.class);
        PushEvent event = new PushEvent();
        event.setNeedUpdateGroup(true);
        event.setExtra(nickname);

        EventHub.getInstance().post(event);

        GActivityManager.getInstance().finishActivity(OtherProfileActivity.this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onFriendRequestSent() {
        onBackPressed();
    }

    //popupMenu
    private void showPopupMenu(boolean isFriend) {
        // Anchors the menu to the right title image, the view that opens it.
        PopupMenu popupMenu = new PopupMenu(OtherProfileActivity.this, ivTitleRight);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_profile, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        // The isFriend check repeats the menu filtering below, so delete acts only
                        // for friends even if the item were shown.
                        if (isFriend) presenter.deleteFriend(userModel.getIdentify());
                        break;

                    case R.id.menu_report:
                        // Opens ComplainActivity with the user's identify and the left-slide
                        // animation; this screen stays open underneath.
                        Intent intent = new Intent(context, ComplainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("identify", userModel.getIdentify());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        OtherProfileActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        break;
                }
                return true;
            }
        });

        // Reflection finds the private mPopup field and calls setForceShowIcon on its object. Any
        // failure is only printed, and the menu still shows, just without icons.
        try {
            // force the popup menu to show item icons
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object object = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(object.getClass().getName());
                    Method method = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    method.invoke(object, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes delete for non-friends before show, so that item never appears for them.
        if (!isFriend) {
            popupMenu.getMenu().removeItem(R.id.menu_delete);
        }

        popupMenu.show();
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        // Clicks for which CrazyClick.isFastClick() returns true are dropped, on top of the
        // debouncing listener that delivers them.
        if (!CrazyClick.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_title_left:
                    // The back image closes the screen through GActivityManager with the
                    // right-slide animation.
                    GActivityManager.getInstance().finishActivity(this);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case R.id.iv_title_right:
                    showPopupMenu(isFriend);
                    break;
            }
        }
    }
}
