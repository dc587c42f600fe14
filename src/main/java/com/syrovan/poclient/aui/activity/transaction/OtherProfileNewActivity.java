/*
 * Shows another user's profile taken from the intent extras, keeps a per-account chat-user cache
 * in step with it, and switches the bottom button between opening a chat and adding a friend.
 * onCreate binds the views and builds the presenter. initViews then reads the "userModel" and
 * "isFriend" extras, syncs the cached chat user and fills the sections; populateProfile ends by
 * refreshing the button. isFriend is shared state: it is set from the extras, flipped by EventHub
 * push events, and read by the button and the overflow menu.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GDateUtil;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.custom.ObservableScrollView;
import com.syrovan.poclient.aui.custom.ScrollViewListener;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.OtherProfileActivityView;
import com.syrovan.poclient.bpresenter.transaction.impl.OtherProfileActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PushEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.ComeFrom;
import com.syrovan.poclient.model.data.json.IMUser;
import com.syrovan.poclient.model.data.json.InterestList;
import com.syrovan.poclient.model.data.json.JobList;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ChatUserMap;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.ContactDbService;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Implements ScrollViewListener only to receive scrollView's callbacks, and
 * OtherProfileActivityView so the presenter can call back into this page.
 */
public class OtherProfileNewActivity extends BaseActivity implements ScrollViewListener, OtherProfileActivityView {
    private static final String TAG = OtherProfileNewActivity.class.getSimpleName();

    @Bind(R.id.include_title)
    RelativeLayout globalTitle;

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;

    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;

    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;

    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;

    @Bind(R.id.layout_gallery)
    FrameLayout layoutGallery;

    @Bind(R.id.banner_viewPager)
    ViewPager viewPager;

    @Bind(R.id.banner_indicator)
    Indicator indicator;

    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;

    @Bind(R.id.layout_profile)
    LinearLayout layoutProfile;

    @Bind(R.id.tv_nickname)
    TextView tvNickName;

    @Bind(R.id.tv_age)
    TextView tvAge;

    @Bind(R.id.tv_sex)
    TextView tvSex;

    @Bind(R.id.tv_id)
    TextView tvIdentify;

    @Bind(R.id.tv_birthday)
    TextView tvBirthday;

    @Bind(R.id.tv_constellation)
    TextView tvConstellation;

    @Bind(R.id.layout_from)
    RelativeLayout layoutFrom;

    @Bind(R.id.tv_from)
    TextView tvFrom;

    @Bind(R.id.layout_job)
    RelativeLayout layoutJob;

    @Bind(R.id.tv_job)
    TextView tvJob;

    @Bind(R.id.layout_sign)
    RelativeLayout layoutSign;

    @Bind(R.id.tv_sign)
    TextView tvSign;

    @Bind(R.id.tv_tag)
    TextView tvTag;

    @Bind(R.id.layout_tag)
    TagContainerLayout layoutTag;

    @Bind(R.id.btn_communicate)
    Button btnCommunicate;

    /**
     * Holds this activity, so the anonymous listeners and the presenter share one reference.
     */
    private Context context;
    private OtherProfileActivityPresenterImpl presenter;
    /**
     * Set only when the intent carries extras; the button, menu and dialog listeners read it and
     * assume initViews has filled it.
     */
    private UserModel userModel;
    /**
     * Backing list for pagerAdapter, which reads its size and entries directly, so every change
     * must be followed by notifyDataSetChanged.
     */
    private List<String> photoUrls = new ArrayList<>();

    private IndicatorViewPager indicatorViewPager;

    private EventCallBack eventCallBack;

    /**
     * Starts from the "isFriend" extra and changes only in onPush; updateCommunicateButton and
     * showPopupMenu decide their behaviour from it.
     */
    boolean isFriend = false;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private MaterialDialog dialog; // 删好友对话框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind, because bind looks up every bound view
        // in it.
        setContentView(R.layout.activity_other_profile_new);
        context = this;
        ButterKnife.bind(this);
        // Built before initViews, so it exists before any button or menu listener can call it.
        presenter = new OtherProfileActivityPresenterImpl(context, this);

        initViews();

        // Registered after initViews, so userModel is already known when the first event is
        // checked; events posted earlier are not seen.
        registerEventCallBack();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops EventHub from calling into, and keeping a reference to, this
        // destroyed activity.
        presenter.dismissProgress();
        if (eventCallBack != null) {
            EventHub.getInstance().removeCallBack(eventCallBack);
        }
    }

    /**
     * Builds the callback that keeps isFriend in step with friendship changes made elsewhere, then
     * registers it with EventHub.
     */
    private void registerEventCallBack() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onPush(PushEvent pushEvent) {
                super.onPush(pushEvent);
                // Until a profile with an identify is loaded there is nothing to compare the event
                // against.
                if (userModel == null || userModel.getIdentify() == null) {
                    return;
                }
                String identify = pushEvent.getExtra();
                boolean isNeedProfile = pushEvent.isNeedUpdateProfile();
                boolean isNeedGroup = pushEvent.isNeedUpdateGroup();

                // Only events whose extra equals this user's identify matter. needUpdateProfile
                // alone sets isFriend true; needUpdateGroup alone sets it false; both or neither
                // leave it unchanged, but the button is still refreshed. Events from saveChatUser
                // carry no extra and are skipped here.
                if (identify != null && identify.equals(userModel.getIdentify())) {
                    if (isNeedProfile && !isNeedGroup) {

                        Logger.t(TAG).d("identify为： " + identify + " 的用户刚加为好友，更新状态", new Object[0]);
                        isFriend = true;

                    } else if (!isNeedProfile && isNeedGroup) {
                        Logger.t(TAG).d("identify为： " + identify + " 的用户刚把你删了，更新状态", new Object[0]);
                        isFriend = false;
                    }
                    updateCommunicateButton();
                }
            }
        };

        EventHub.getInstance().addCallBack(eventCallBack);

    }

    private void initViews() {
        ivIconRight.setImageResource(R.drawable.title_right_overflow);

        initGalleryLayout();

        // Keeps two pages on each side of the current one alive, so nearby photos are not rebuilt
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // pagerAdapter is a field initialiser, so it already exists when this runs in onCreate.
        indicatorViewPager.setAdapter(pagerAdapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userModel = (UserModel) bundle.getSerializable("userModel");

            // Runs before populateProfile; it returns early when userModel or its IM user is null.
            syncChatUser(userModel);

            // Must be read before populateProfile, whose last step builds the button from
            // isFriend; a missing key reads as false.
            isFriend = bundle.getBoolean("isFriend");
            populateProfile(userModel);
        }

    }

    private void initGalleryLayout() {
        // 获取屏幕尺寸 得到相应大小的Layout
        int width = getResources().getDisplayMetrics().widthPixels;

        Logger.d("get Screen Width", String.valueOf(width));

        // The cast requires layoutGallery's parent to be a RelativeLayout. Width and height both
        // take the screen width, so a 1080-pixel-wide screen gets a 1080 by 1080 gallery.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutGallery.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // Places the gallery under the title bar inside that RelativeLayout.
        layoutParams.addRule(RelativeLayout.BELOW, globalTitle.getId());

        layoutGallery.setLayoutParams(layoutParams);

        // scrollView 监听
        scrollView.setScrollViewListener(this);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    /**
     * Fills every section from the model, hiding optional rows whose text would be empty, then
     * loads the album into the pager and refreshes the button.
     */
    private void populateProfile(UserModel userModel) {
        if (userModel == null) {
            return;
        }

        tvTitleHead.setText(userModel.getNickName());

        tvNickName.setText(userModel.getNickName());
        Date birthday = GDateUtil.parseDate(userModel.getBirthday());

        // The age is computed by GDateUtil from the parsed date.
        tvAge.setText(String.valueOf(GDateUtil.getAge(birthday)));
        // getSex must be non-null; any value other than "M" is shown as 女.
        if (userModel.getSex().equals("M")) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }

        tvIdentify.setText("ID:" + userModel.getIdentify());

        String birthdayStr = "";
        if (!TextUtils.isEmpty(userModel.getBirthday())) {
            // Expects the birthday to have the month and day at characters 5 to 10, and to be at
            // least 10 characters long: "1995-03-08" gives "03-08", which becomes "03月08日".
            String monthDay = userModel.getBirthday().substring(5, 10);
            birthdayStr = monthDay.replace("-", "月") + "日";
        }

        tvBirthday.setText(birthdayStr);
        tvConstellation.setText(userModel.getConstellation() == null ? "" : userModel.getConstellation());

        String sign = userModel.getSign();
        if (sign != null && !TextUtils.isEmpty(sign)) {
            tvSign.setText(sign);
            layoutSign.setVisibility(View.VISIBLE);
        } else {
            layoutSign.setVisibility(View.GONE);
        }

        // Province, city and area are joined with spaces, each only when non-null: all three give
        // "A B C". Province alone gives "A ", which is non-empty, so the row is shown.
        StringBuilder fromBuilder = new StringBuilder();
        if (userModel.getComeFrom() != null) {

            ComeFrom comeFrom = userModel.getComeFrom();
            if (comeFrom.getProvince() != null) {
                fromBuilder.append(comeFrom.getProvince()).append(" ");
            }
            if (comeFrom.getCity() != null) {
                fromBuilder.append(comeFrom.getCity()).append(" ");
            }
            if (comeFrom.getArea() != null) {
                fromBuilder.append(comeFrom.getArea());
            }

        }

        String from = fromBuilder.toString();
        if (!TextUtils.isEmpty(from)) {
            tvFrom.setText(from);
            layoutFrom.setVisibility(View.VISIBLE);
        } else {
            layoutFrom.setVisibility(View.GONE);
        }

        if (userModel.getInterestList() != null) {
            StringBuilder interestBuilder = new StringBuilder();

            List<String> tags = new ArrayList<>();
            for (InterestList interestList : userModel.getInterestList()) {
                if (interestList.getIsSelected()) {
                    interestBuilder.append(interestList.getName()).append(" ");
                    tags.add(interestList.getName());
                }
            }

            String interest = interestBuilder.toString();

            // Removes all whitespace, so a list whose selected names are all blank counts as
            // empty: one selected name " " gives " " before and "" after, which hides the tag
            // title.
            String interestTrimed = interest.replaceAll("\\s*", "");

            if (!TextUtils.isEmpty(interestTrimed)) {
                // The tag view gets the list of names, not the joined string.
                layoutTag.setTags(tags);
                tvTag.setVisibility(View.VISIBLE);

            } else {
                tvTag.setVisibility(View.GONE);
            }
        } else {
            tvTag.setVisibility(View.GONE);
        }

        if (userModel.getJobList() != null) {
            StringBuilder jobBuilder = new StringBuilder();
            for (JobList jobList : userModel.getJobList()) {
                if (jobList.getIsSelected()) {
                    jobBuilder.append(jobList.getName()).append(" ");
                }
            }

            String job = jobBuilder.toString();

            // Same whitespace test as the interests, but the untrimmed text, trailing space
            // included, is what is shown.
            String jobTrimed = job.replaceAll("\\s*", "");
            if (!TextUtils.isEmpty(jobTrimed)) {
                tvJob.setText(job);
                layoutJob.setVisibility(View.VISIBLE);
            } else {
                layoutJob.setVisibility(View.GONE);
            }

        } else {
            layoutJob.setVisibility(View.GONE);
        }

        if (userModel.getAlbum() != null) {
            // 处理相册图片
            if (photoUrls != null) {
                photoUrls.clear();
            }
            List<AlbumPhoto> photos = userModel.getAlbum();

            if (photos != null && photos.size() > 0) {
                String avatarUrl = null;

                // Moves the avatar to the front and keeps the other photos in order: [a,
                // b(avatar), c] becomes [b, a, c]. If several photos are flagged as avatar, only
                // the last is kept and earlier ones are dropped.
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).isAvatar()) {
                        avatarUrl = photos.get(i).getImageUrl();
                    } else {
                        photoUrls.add(photos.get(i).getImageUrl());
                    }
                }

                if (avatarUrl != null) {
                    photoUrls.add(0, avatarUrl);
                }
            }

            // Runs even when the album is empty, so the pager drops pages left over from the
            // cleared list.
            pagerAdapter.notifyDataSetChanged();
        }

        updateCommunicateButton();
    }

    /**
     * Replaces the button's listener on every call, so only the behaviour for the current isFriend
     * is active.
     */
    private void updateCommunicateButton() {
        if (isFriend) {
            btnCommunicate.setText("聊天");
            btnCommunicate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 开聊
                    Intent startIntent = new Intent(context, ChatActivity.class);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatKind", 0);
                    // Needs userModel's IM user to be non-null; its user name is the chat id.
                    bundle.putString("hxChatId", userModel.getImUser().getUserName());
                    bundle.putString("hxChatName", userModel.getNickName());
                    bundle.putString("otherUserId", String.valueOf(userModel.getUserId()));
                    bundle.putString("otherIdentify", userModel.getIdentify());

                    startIntent.putExtras(bundle);

                    context.startActivity(startIntent);

                    // Closes this profile once the chat is launched.
                    GActivityManager.getInstance().finishActivity(OtherProfileNewActivity.this);
                }
            });
        } else {
            btnCommunicate.setText("添加好友");

            btnCommunicate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加好友
                    presenter.addFriend(userModel.getIdentify());
                }
            });
        }
    }


    /**
     * The parameter is the value of isFriend when the menu opens; both the delete item and its
     * handler use that value, not later changes.
     */
    private void showPopupMenu(final boolean isFriend) {
        final PopupMenu popupMenu = new PopupMenu(this, ivTitleRight);

        Menu popupMenuBodies = popupMenu.getMenu();
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_profile, popupMenuBodies);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_report:

                        Intent startIntent = new Intent(context, ComplainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("identify", userModel.getIdentify());

                        startIntent.putExtras(bundle);
                        startActivity(startIntent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        break;
                    case R.id.menu_delete:
                        // Second check on top of the item removal below, so delete never opens the
                        // dialog for a non-friend.
                        if (isFriend) {
                            showDeleteFriendDialog();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        //显示图标
        try {
            // Looks through PopupMenu's declared fields for one named mPopup and calls
            // setForceShowIcon(true) on its value, so menu item icons are drawn. If the field or
            // method is missing, the exception is caught and the menu still shows, only without
            // icons.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {

                String fieldName = field.getName();

                if ("mPopup".equals(fieldName)) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isFriend) {
            // 不是好友不能删除
            popupMenu.getMenu().removeItem(R.id.menu_delete);
        }

        // Shown only after the listener, icon setting and item removal are all in place.
        popupMenu.show();
    }

    // 删除好友
    private void showDeleteFriendDialog() {
        dialog = new MaterialDialog(context).setTitle(R.string.waring_dialog_del_friend_title)
                .setMessage(R.string.waring_dialog_del_frined_message)
                .setPositiveButton(R.string.waring_dialog_del_friend_positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the request, so the dialog is gone whatever the
                        // presenter does next.
                        dialog.dismiss();
                        presenter.deleteFriend(userModel.getIdentify());

                    }
                })
                .setNegativeButton(R.string.waring_dialog_del_friend_negative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    // 关闭聊天页，通知其他界面更新好友状态后退出本页
    @Override
    public void showNickname(String nickname) {
        // The nickname argument becomes the event's extra; this page's own onPush only acts when
        // the extra equals the loaded identify, and the page finishes right after posting either
        // way.
        GActivityManager.getInstance().finishActivity(ChatActivity.class);
        PushEvent pushEvent = new PushEvent();
        pushEvent.setNeedUpdateGroup(true);
        pushEvent.setExtra(nickname);
        EventHub.getInstance().post(pushEvent);
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);


    }

    @Override
    public void onFriendRequestSent() {
        // Leaves the page the same way as the back key, with the same animation.
        onBackPressed();
    }

    /**
     * Writes the profile into the current account's chat-user cache, keyed by IM user name, only
     * when it is missing or its cached entry is out of date.
     */
    private void syncChatUser(UserModel userModel) {
        if (userModel == null) {
            return;
        }

        IMUser imUser = userModel.getImUser();

        if (imUser == null) {
            return;
        }

        String chatName = userModel.getNickName();
        String avatarUrl = userModel.getAvatarUrl();

        UserAccount account = Treasure.get(context, UserAccount.class);
        ChatUserMap cacheChatUser = ContactDbService.getInstance(context, account.getAccount()).findChatUserMap(imUser.getUserName());
        if (cacheChatUser != null) {
            // 先判断着两个是否一样，否则再保存进如
            if (!(cacheChatUser.getChatName().equals(chatName)) || !(cacheChatUser.getAvatarUrl().equals(avatarUrl))) {
                saveChatUser(userModel);
            }
        } else {
            saveChatUser(userModel);
        }
    }

    /**
     * Callers must make sure the IM user is non-null; syncChatUser checks this before calling.
     */
    private void saveChatUser(UserModel userModel) {

        ChatUserMap chatUserMap = new ChatUserMap();
        chatUserMap.setChatId(userModel.getImUser().getUserName());
        chatUserMap.setChatName(userModel.getNickName());
        chatUserMap.setAvatarUrl(userModel.getAvatarUrl());
        chatUserMap.setAvatarId(userModel.getAvatarId());
        chatUserMap.setIdentify(userModel.getIdentify());
        chatUserMap.setUserId(String.valueOf(userModel.getUserId()));

        UserAccount account = Treasure.get(context, UserAccount.class);
        ContactDbService.getInstance(context, account.getAccount()).saveChatUserMap(chatUserMap);

        // 通知其他界面更新
        PushEvent pushEvent = new PushEvent();
        // Carries no extra, so this page's own onPush ignores the event because the identify read
        // from it is null.
        pushEvent.setNeedUpdateProfile(true);

        EventHub.getInstance().post(pushEvent);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the page finishes through GActivityManager and sets the exit
        // animation.
        GActivityManager.getInstance().finishActivity(this);

        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        // Returns early whenever CrazyClick reports a fast click, in addition to the debouncing
        // set up by the binder.
        if (CrazyClick.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_title_left:
                // Same exit path and animation as onBackPressed.
                GActivityManager.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.iv_title_right:
                showPopupMenu(isFriend);
                break;
        }
    }

    /**
     * BANNER View Adapter
     */
    private IndicatorViewPager.IndicatorViewPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_gallery, container, false);
                //设置title宽跟高
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                // Each indicator tab is made square, with both sides taken from one dimension
                // resource.
                layoutParams.height = layoutParams.width = (int) getResources().getDimension(R.dimen.activity_other_profile_indicator_width);
                convertView.setLayoutParams(layoutParams);
            }
            return convertView ;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Pages are plain ImageViews filling the pager; a recycled view is reused and only
                // its image is reloaded.
                convertView = new ImageView(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ImageView image = (ImageView) convertView;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Skips loading when the list is empty.
            if (photoUrls.size() > 0) {
                Picasso.with(context)
                        .load(photoUrls.get(position))
                        .fit()
                        .centerInside()
                        .into(image);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }
    };

    String[] constellationNames = {
            "水平座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座"
    };

    Integer[] constellationIcons = {
            R.drawable.imformation_con_aquarius, R.drawable.imformation_con_pisces, R.drawable.imformation_con_aries,
            R.drawable.imformation_con_taurus, R.drawable.imformation_con_gemini, R.drawable.imformation_con_cancer,
            R.drawable.imformation_con_leo, R.drawable.imformation_con_virgo, R.drawable.imformation_con_libra,
            R.drawable.imformation_con_scorpius, R.drawable.imformation_con_sagittarius, R.drawable.imformation_con_capricorn
    };
}
