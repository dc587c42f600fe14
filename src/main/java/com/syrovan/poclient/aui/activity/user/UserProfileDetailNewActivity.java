/*
 * Shows the profile of the account stored in UserAccount preferences. A square photo pager sits on
 * top, followed by nickname, age, sex, id, birthday, constellation, origin, sign, interest tags
 * and jobs, and a title button opens the edit screen. onCreate binds the views, builds the
 * presenter, sizes the gallery and registers an EventHub callback. onResume and showUserInfo both
 * re-read the account's interests, jobs and album through UserData and pass them to bindProfile
 * and bindAlbum. galleryModels is the single list behind the pager adapter, and every change to it
 * is followed by notifyDataSetChanged.
 */
package com.syrovan.poclient.aui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.syrovan.poclient.aui.viewmodel.activity.user.UserProfileDetailActivityView;
import com.syrovan.poclient.bpresenter.user.impl.UserProfileDetailActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.CloseMaryPopupEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PostPhotoEvent;
import com.syrovan.poclient.common.EventBus.RefreshEvent;
import com.syrovan.poclient.common.EventBus.UpdateProfileEvent;
import com.syrovan.poclient.common.EventBus.ViewBigPhotoEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserJob;
import com.syrovan.poclient.model.preference.UserAccount;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserProfileDetailNewActivity extends BaseActivity implements UserProfileDetailActivityView {
    /**
     * Set to this activity in onCreate and used for Treasure, UserData and Picasso, so those calls
     * only work after onCreate has run.
     */
    private Context context;

    private UserProfileDetailActivityPresenterImpl presenter;

    @Bind(R.id.include_title)
    RelativeLayout globalTitle;
    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;

    //头像展示
    @Bind(R.id.layout_gallery)
    FrameLayout layoutGallery;
    @Bind(R.id.banner_viewPager)
    ViewPager viewPager;
    @Bind(R.id.banner_indicator)
    Indicator indicator;

    //基础信息
    @Bind(R.id.tv_nickname)
    TextView tvNickName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_id)
    TextView tvId;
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

    /**
     * Backing list for both the pager pages and the indicator tabs; it is refilled in place, never
     * replaced, so the adapter always reads the current contents.
     */
    private List<GalleryModel> galleryModels;

    /**
     * Mirrors the visibility from the last ViewBigPhotoEvent; onBackPressed uses it to close the
     * big-photo popup instead of leaving the screen.
     */
    private boolean viewingBigPhoto;

    private EventCallBack eventCallBack;

    /**
     * Set in onCreate and showUserInfo. onResume uses a local of the same name, so this field is
     * not updated there.
     */
    private UserInfo userInfo;

    private IndicatorViewPager indicatorViewPager;

    /**
     * Tabs and pages share one count, the size of galleryModels, so the indicator always has one
     * tab per photo.
     */
    private IndicatorViewPager.IndicatorViewPagerAdapter indicatorAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Only a freshly inflated tab is sized; a recycled convertView keeps the size it got
            // the first time.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_gallery, container, false);
                int width;
                int height;
                // getDimension returns pixels as a float, truncated by the cast, and height copies
                // width to give square tabs.
                width = (int) getResources().getDimension(R.dimen.activity_other_profile_indicator_width);
                height = width;
                // Inflating with the container and attachToRoot false gives the root view layout
                // params from that container, which is why getLayoutParams is not null here.
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                convertView.setLayoutParams(layoutParams);
            }

            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // Pages are plain ImageViews built in code that fill the pager; a recycled one is
            // reused as is.
            if (convertView == null) {
                convertView = new ImageView(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            }

            ImageView imageView = (ImageView) convertView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With an empty list no load starts, so a recycled view keeps its old image. Otherwise
            // position indexes galleryModels directly, and fit() delays the load until the view
            // has been measured.
            if (galleryModels.size() > 0) {
                Picasso.with(context).load(galleryModels.get(position).getImage().getUrl()).fit().centerInside().into(imageView);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // The pager only learns of a new size through notifyDataSetChanged, so changing the
            // list without that call leaves its count stale.
            return galleryModels.size();
        }
    };

    String[] constellations = {"\u6c34\u74f6\u5ea7", "\u53cc\u9c7c\u5ea7", "\u767d\u7f8a\u5ea7", "\u91d1\u725b\u5ea7",
            "\u53cc\u5b50\u5ea7", "\u5de8\u87f9\u5ea7", "\u72ee\u5b50\u5ea7", "\u5904\u5973\u5ea7",
            "\u5929\u79e4\u5ea7", "\u5929\u874e\u5ea7", "\u5c04\u624b\u5ea7", "\u9b54\u7faf\u5ea7"};
    Integer[] constellationIcons = {R.drawable.imformation_con_aquarius, R.drawable.imformation_con_pisces,
            R.drawable.imformation_con_aries, R.drawable.imformation_con_taurus, R.drawable.imformation_con_gemini,
            R.drawable.imformation_con_cancer, R.drawable.imformation_con_leo, R.drawable.imformation_con_virgo,
            R.drawable.imformation_con_libra, R.drawable.imformation_con_scorpius,
            R.drawable.imformation_con_sagittarius, R.drawable.imformation_con_capricorn};

    /**
     * ButterKnife.bind must run before initTitle, because initTitle and initGallery touch the
     * bound views. addActivity registers this screen with the manager that later finishes it in
     * onBackPressed and onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_user_profile_detail_new);
        ButterKnife.bind(this);

        context = this;
        presenter = new UserProfileDetailActivityPresenterImpl(this, this);
        // Created before initTitle, since initGallery sets the adapter, which reads the list's
        // size.
        galleryModels = new ArrayList<>();

        initTitle();
        setupEventCallBack();

        // Only caches the stored account's profile; the screen itself is filled in onResume, which
        // runs after onCreate.
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        userInfo = UserData.getUserInfo(context, userAccount.getAccount());
    }

    /**
     * Re-reads profile, interests, jobs and album from storage on every resume, so data saved
     * elsewhere shows up when the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        UserInfo userInfo = UserData.getUserInfo(context, userAccount.getAccount());
        List<UserInterest> list1 = UserData.getUserInterests(context, userAccount.getAccount());
        List<UserJob> list2 = UserData.getUserJobs(context, userAccount.getAccount());
        List<AlbumPhoto> albumPhotos = UserData.getAlbumPhotos(context, userAccount.getAccount());
        bindProfile(userInfo, list1, list2);
        bindAlbum(albumPhotos);
    }

    /**
     * The callback is removed here so EventHub stops calling into this activity after it is
     * destroyed; the bound view fields are already null by then.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        if (eventCallBack != null)
            EventHub.getInstance().removeCallBack(eventCallBack);
    }

    private void initTitle() {
        ivIconRight.setImageResource(R.drawable.title_right_edit);
        tvTitleHead.setText(R.string.activity_profile_detail_title);
        initGallery();
    }

    /**
     * Makes the gallery a square as wide as the screen and puts it below the title bar. The cast
     * assumes layoutGallery sits in a RelativeLayout.
     */
    private void initGallery() {
        int width = getResources().getDisplayMetrics().widthPixels;
        Logger.d("get Screen Width", String.valueOf(width));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutGallery.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.addRule(RelativeLayout.BELOW, globalTitle.getId());
        layoutGallery.setLayoutParams(layoutParams);

        // Keeps two pages on each side of the current one alive, so nearby photos are not reloaded
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(indicatorAdapter);
    }

    /**
     * Each call builds and registers a new callback, but onDestroy removes only the last one
     * stored, so this is meant to run once per activity.
     */
    public void setupEventCallBack() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onPostPhoto(PostPhotoEvent event) {
                // Only a send that has completed triggers a gallery reload through the presenter.
                if (event.isSent()) {
                    presenter.loadGallery(1, null);
                }
            }

            @Override
            public void onRefresh(RefreshEvent event) {
                // Only an event that reports refreshing asks the presenter to reload the profile.
                if (event.isRefreshing()) {
                    presenter.loadProfile();
                }
            }

            @Override
            public void onViewBigPhoto(ViewBigPhotoEvent event) {
                viewingBigPhoto = event.isVisible();
            }

            @Override
            public void onUpdateProfile(UpdateProfileEvent event) {
                // Profile updates posted elsewhere go through the same showUserInfo path as the
                // view interface.
                showUserInfo(event.getUserInfo());
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    /**
     * Only the profile comes from the caller. Interests, jobs and album are still read fresh from
     * storage for the stored account.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        List<UserInterest> list1 = UserData.getUserInterests(context, userAccount.getAccount());
        List<UserJob> list2 = UserData.getUserJobs(context, userAccount.getAccount());
        List<AlbumPhoto> albumPhotos = UserData.getAlbumPhotos(context, userAccount.getAccount());
        bindProfile(userInfo, list1, list2);
        bindAlbum(albumPhotos);
    }

    /**
     * Null or empty values leave the current gallery unchanged, so a failed or empty load never
     * blanks the pager.
     */
    @Override
    public void showGallery(int photoRequestId, List<GalleryModel> values) {
        if (galleryModels != null && values != null && values.size() > 0) {
            galleryModels.clear();
            galleryModels.addAll(values);
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The profile, interests and jobs sections are handled independently. A null userInfo leaves
     * the basic fields as they were, while tags and jobs are still updated.
     */
    private void bindProfile(UserInfo userInfo, List<UserInterest> interests, List<UserJob> jobs) {
        if (userInfo != null) {
            tvTitleHead.setText(userInfo.getNickname());

            tvNickName.setText(userInfo.getNickname());
            Date birthday = GDateUtil.parseDate(userInfo.getBirthday());
            tvAge.setText(String.valueOf(GDateUtil.getAge(birthday)));
            // The code "M" picks the first label; any other code, including an empty one, picks
            // the second.
            if (userInfo.getSex().equals("M")) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
            tvId.setText("ID:" + userInfo.getIdentify());
            String Date = "";
            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                // Assumes a yyyy-MM-dd birthday. For example, "1990-03-15" gives substring
                // "03-15", then "03月15", and finally "03月15日". Empty birthdays show an empty text.
                Date = userInfo.getBirthday().substring(5, 10).replace("-", "月") + "日";
            }
            tvBirthday.setText(Date);
            tvConstellation.setText(userInfo.getConstellation() == null ? "" : userInfo.getConstellation());


            String sign = userInfo.getSign();
            if (sign == null || TextUtils.isEmpty(sign)) {
                layoutSign.setVisibility(View.GONE);
            } else {
                tvSign.setText(sign);
                layoutSign.setVisibility(View.VISIBLE);
            }

            // Joins country, province and city, skipping nulls. For example, country "A", no
            // province and city "C" give "A C", and a country alone gives "A " with a trailing
            // space, which is still non-empty and shows the row.
            StringBuffer from = new StringBuffer();
            if (userInfo.getCountry() != null) {
                from.append(userInfo.getCountry()).append(" ");
            }

            if (userInfo.getProvince() != null) {
                from.append(userInfo.getProvince()).append(" ");
            }
            if (userInfo.getCity() != null) {
                from.append(userInfo.getCity());
            }
            String fromPlace = from.toString();

            if (!TextUtils.isEmpty(fromPlace)) {
                tvFrom.setText(fromPlace);
                layoutFrom.setVisibility(View.VISIBLE);
            } else {
                layoutFrom.setVisibility(View.GONE);
            }
        }

        // Only interests with readSelected() equal to 1 count. The buffer is used only for the
        // emptiness test: with all whitespace removed, selected names that are all blank hide the
        // label just as no selection does.
        if (interests != null) {
            StringBuffer tag = new StringBuffer();
            List<String> tagList = new ArrayList<>();
            for (UserInterest interest : interests) {
                if (interest.readSelected() == 1) {
                    tag.append(interest.readName()).append("\n");
                    tagList.add(interest.readName());
                }
            }

            // When nothing is selected, only tvTag is hidden, and layoutTag keeps whatever tags it
            // had before.
            if (!TextUtils.isEmpty(tag.toString().replaceAll("\\s*", ""))) {
                layoutTag.setTags(tagList);
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }
        } else {
            tvTag.setVisibility(View.GONE);
        }

        // Selected jobs are joined with a trailing space each. For example, "X" and "Y" give "X Y
        // ", and the row is hidden when no selected name holds anything but whitespace.
        if (jobs != null) {
            StringBuffer jobValue = new StringBuffer();
            for (UserJob job : jobs) {
                if (job.readSelected() == 1) {
                    jobValue.append(job.readName()).append(" ");
                }
            }
            if (!TextUtils.isEmpty(jobValue.toString().replaceAll("\\s*", ""))) {
                tvJob.setText(jobValue.toString());
                layoutJob.setVisibility(View.VISIBLE);
            } else {
                layoutJob.setVisibility(View.GONE);
            }
        } else {
            layoutJob.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the gallery from stored album photos with the avatar moved to the front. For
     * example, photos A, B (avatar) and C give B, A, C. A null or empty album leaves the gallery
     * as it is.
     */
    private void bindAlbum(List<AlbumPhoto> albumPhotos) {
        if (galleryModels != null && albumPhotos != null && albumPhotos.size() > 0) {
            galleryModels.clear();
            GalleryModel avatar = null;
            for (AlbumPhoto photo : albumPhotos) {
                GalleryModel galleryModel = new GalleryModel();
                GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                // The long ids are cast to int, so values beyond the int range wrap around.
                imageBean.setId((int) photo.getImageId());
                imageBean.setUrl(photo.getImageUrl());
                galleryModel.setImage(imageBean);
                galleryModel.setImageId((int) photo.getAlbumPhotoId());
                galleryModel.setAvatar(photo.isAvatar());

                if (!photo.isAvatar()) {
                    galleryModels.add(galleryModel);
                } else {
                    avatar = galleryModel;
                }
            }

            // If several photos are marked as avatar, only the last one is kept and the others are
            // dropped.
            if (avatar != null)
                galleryModels.add(0, avatar);

            indicatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While the big photo is open, back only posts an event to close it; otherwise this screen
     * finishes through the activity manager with a slide-right transition.
     */
    @Override
    public void onBackPressed() {
        if (viewingBigPhoto) EventHub.getInstance().post(new CloseMaryPopupEvent());
        else {
            GActivityManager.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        // Returns early whenever CrazyClick reports a fast click, on top of the binder's own
        // debouncing.
        if (CrazyClick.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.iv_title_right:
                // Opening the edit screen also finishes this one, using the slide-left transition
                // instead of back's slide-right.
                startActivity(new Intent(context, UserProfileEditDragActivity.class));
                GActivityManager.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }

    }
}
