/*
 * Shows another user's profile with a zoom from a thumbnail on the previous screen into a square
 * photo gallery, along with the profile details and a menu to delete or report the user. onCreate
 * binds the views, sizes the gallery and places an overlay image at the thumbnail's position. It
 * then reads the user and image extras and loads the avatar; when that load succeeds the enter
 * animation plays, and its completion listener fills the pager from the user's album. Swiping to
 * another photo reloads both the overlay and the avatar, blocks back until both loads finish, and
 * posts a ChangePhotoEvent. Back returns the last page's index, url and id as the result and plays
 * the exit animation toward the thumbnail's bounds.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.syrovan.poclient.common.EventBus.ChangePhotoEvent;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PushEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.StatusBarUtil;
import com.syrovan.poclient.common.util.prelolipop.EnterScreenAnimations;
import com.syrovan.poclient.common.util.prelolipop.ExitScreenAnimations;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.ComeFrom;
import com.syrovan.poclient.model.data.json.InterestList;
import com.syrovan.poclient.model.data.json.JobList;
import com.syrovan.poclient.model.data.json.UserModel;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherProfileAnimActivity extends BaseActivity
        implements ScrollViewListener, OtherProfileActivityView {
    /**
     * Overlay picture added straight into the window's content frame by createTransitionImage; it
     * stays null when the activity is restored from saved state.
     */
    private ImageView transitionImage;
    /**
     * Alias of ivAvatar set in onCreate; it receives the tapped image first and is made invisible
     * one second after the album fills the pager.
     */
    private ImageView avatarView;
    private Context context;
    View rootView;
    private EnterScreenAnimations enterAnimations;
    private ExitScreenAnimations exitAnimations;
    private EnterScreenAnimations.EnterAnimationListener enterListener;
    /**
     * Both flags are raised by onPageSelected while a new page's image loads, and each is cleared
     * by its own load's success or error; onBackPressed does nothing while either is true.
     */
    private boolean isTransitionImageLoading = false;
    private boolean isAvatarImageLoading = false;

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
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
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
    //第二栏
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    //第三栏
    @Bind(R.id.layout_from)
    RelativeLayout layoutFrom;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    //第四栏
    @Bind(R.id.layout_job)
    RelativeLayout layoutJob;
    @Bind(R.id.tv_job)
    TextView tvJob;
    //第五栏
    @Bind(R.id.layout_sign)
    RelativeLayout layoutSign;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    //第六栏
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.layout_tag)
    TagContainerLayout layoutTag;

    @Bind(R.id.btn_communicate)
    Button btnCommunicate;

    @Bind(R.id.view_placeholder)
    View viewPlaceHolder;

    private IndicatorViewPager indicatorViewPager;
    private UserModel userModel;
    private OtherProfileActivityPresenterImpl presenter;

    private String currentImageUrl, currentImageId;
    /**
     * Parallel lists: entry i of imageIds is the album photo id of the url at entry i, and the
     * avatar is moved to index 0 by loadAlbumPhotos.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> imageIds = new ArrayList<>();
    /**
     * Read from the img_which extra and handed back unchanged, both in the result bundle and in
     * every ChangePhotoEvent.
     */
    private int whichSource = 0;
    /**
     * Starts from the img_index extra and is replaced when the album contains the id held in
     * currentImageId.
     */
    private int currentIndex = 0;
    /**
     * Read from the isFriend extra; it picks the communicate button's text and action and decides
     * whether the popup keeps its delete item.
     */
    boolean isFriend = false;

    /**
     * Supplies indicator tabs and photo pages from imageUrls; because getCount reads the list, the
     * pager stays empty until loadAlbumPhotos fills it and calls notifyDataSetChanged.
     */
    private IndicatorViewPager.IndicatorViewPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Only a freshly inflated tab is resized; its height copies its width, so every tab is
            // square.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_gallery, container, false);
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.activity_other_profile_indicator_width);
                layoutParams.height = layoutParams.width;
                convertView.setLayoutParams(layoutParams);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            Logger.t("OtherProfileActivity").d("getViewForPage: " + String.valueOf(position), new Object[0]);
            if (convertView == null) {
                convertView = new ImageView(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            ImageView imageView = (ImageView)convertView;
            // Tapping a photo takes the same exit path as the back key.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With no urls yet, the page stays blank; position must be below imageUrls.size().
            if (imageUrls.size() > 0) {
                Picasso.with(context).load(imageUrls.get(position)).fit().centerCrop().into(imageView);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    };

    String[] zodiacNames = {"水平座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    Integer[] zodiacIcons = {R.drawable.imformation_con_aquarius, R.drawable.imformation_con_pisces, R.drawable.imformation_con_aries, R.drawable.imformation_con_taurus,
            R.drawable.imformation_con_gemini, R.drawable.imformation_con_cancer, R.drawable.imformation_con_leo, R.drawable.imformation_con_virgo, R.drawable.imformation_con_libra,
            R.drawable.imformation_con_scorpius, R.drawable.imformation_con_sagittarius, R.drawable.imformation_con_capricorn};

    /**
     * The order matters: the layout must be set before ButterKnife.bind, binding must precede
     * adjustGalleryLayout, and context must be set before createTransitionImage uses it for
     * Picasso. initContent must run before loadThumbnail, so userModel is set by the time the
     * enter listener passes it to loadAlbumPhotos.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the window transition so the custom zoom is the only motion seen on entry.
        overridePendingTransition(0, 0);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_other_profile_anim);
        context = this;
        ButterKnife.bind(this);
        presenter = new OtherProfileActivityPresenterImpl(context, this);

        adjustGalleryLayout();

        avatarView = ivAvatar;
        // On a restore no overlay is created, and loadThumbnail skips the animation.
        if (savedInstanceState == null) {
            createTransitionImage();
        }

        rootView = findViewById(R.id.activity_other_profile);
        enterAnimations = new EnterScreenAnimations(transitionImage, avatarView, rootView);
        exitAnimations = new ExitScreenAnimations(transitionImage, avatarView, rootView);
        // Runs when the zoom ends, or straight away after a restore: it shows the gallery, turns
        // the background white and starts filling the pager.
        enterListener = new EnterScreenAnimations.EnterAnimationListener() {
            @Override
            public void onEnterAnimationComplete() {
                layoutGallery.setVisibility(View.VISIBLE);
                rootView.setBackgroundColor(Color.WHITE);
                //使statusBar和title融为一体
                StatusBarUtil.setColor(OtherProfileAnimActivity.this, R.color.ppt_white);
                loadAlbumPhotos(userModel);
            }
        };
        enterAnimations.setOnEnterAnimationListener(enterListener);

        String imageUrl = getIntent().getStringExtra("IMAGE_URL_KEY");
        initContent();
        loadThumbnail(savedInstanceState, imageUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views before the presenter is told to dismiss its progress display.
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }

    /**
     * Packs the thumbnail's screen position, size and scale type under the keys read later by
     * createTransitionImage, onPageSelected and onBackPressed. It does not add userModel, isFriend
     * or the img_ extras that initContent reads; for the profile to show, those have to be added
     * to the returned intent separately.
     */
    public static Intent createIntent(
            Activity profileImageActivity,
            String imageUrl,
            int posLeft, int posTop,
            int thumbnailWidth,
            int thumbnailHeight,
            ImageView.ScaleType scaleType
    ) {
        Intent intent = new Intent(profileImageActivity, OtherProfileAnimActivity.class);
        intent.putExtra("IMAGE_URL_KEY", imageUrl);
        intent.putExtra("KEY_THUMBNAIL_INIT_TOP_POSITION", posTop);
        intent.putExtra("KEY_THUMBNAIL_INIT_LEFT_POSITION", posLeft);
        intent.putExtra("KEY_THUMBNAIL_INIT_WIDTH", thumbnailWidth);
        intent.putExtra("KEY_THUMBNAIL_INIT_HEIGHT", thumbnailHeight);
        intent.putExtra("KEY_SCALE_TYPE", scaleType);
        return intent;
    }

    private void initContent() {
        ivIconRight.setImageResource(R.drawable.title_right_overflow);
        // Keeps two pages alive on each side of the current one, so neighbouring photos are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(pagerAdapter);

        Bundle data = getIntent().getExtras();
        // Without extras no profile is shown and userModel stays null.
        if (data != null) {
            currentImageUrl = data.getString("img_url");
            currentImageId = data.getString("img_id");
            whichSource = data.getInt("img_which", 0);
            currentIndex = data.getInt("img_index", 0);

            // The extra must hold a UserModel; any other serializable type fails this cast.
            userModel = (UserModel)data.getSerializable("userModel");
            isFriend = data.getBoolean("isFriend");
            showProfile(userModel, isFriend);
        }

    }

    /**
     * 需要根据手机实际分辨率来改变gallery（viewpager和它的背景）的大小，使它长宽一样长，正方形
     */
    private void adjustGalleryLayout() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        Logger.d("get Screen Width: " + String.valueOf(screenWidth), new Object[0]);
        // The cast requires layoutGallery's parent to be a RelativeLayout. Width and height both
        // take the screen width, so a 1080-pixel-wide screen gives a 1080 by 1080 gallery below
        // the title bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layoutGallery.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        layoutParams.addRule(RelativeLayout.BELOW, globalTitle.getId());
        layoutGallery.setLayoutParams(layoutParams);
    }

    /**
     * viewPager 页面选择器
     */
    private void setupPageListener() {
        // Called from loadAlbumPhotos after setCurrentItem, so the jump to the starting page does
        // not fire this listener; only later page changes do.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (imageUrls != null && imageUrls.size() > 0) {

                    // imageIds.get(position) needs imageIds to hold at least as many entries as
                    // imageUrls.
                    currentImageUrl = imageUrls.get(position);
                    currentImageId = imageIds.get(position);
                    currentIndex = position;

                    final Bundle arguments = getIntent().getExtras();

                    getTitleBarHeight();
                    int marginTop;
                    // On API 19 and 20 the status bar height is added: a 144-pixel title and a
                    // 72-pixel status bar give 216 there and 144 elsewhere.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        marginTop = getTitleBarHeight() + getStatusBarHeight();
                    } else {
                        marginTop = getTitleBarHeight();
                    }
                    final int thumbnailWidth = arguments.getInt("KEY_THUMBNAIL_INIT_WIDTH");
                    final int thumbnailHeight = arguments.getInt("KEY_THUMBNAIL_INIT_HEIGHT");
                    final ImageView.ScaleType scaleType = (ImageView.ScaleType) arguments.getSerializable("KEY_SCALE_TYPE");

                    // The overlay is first given the thumbnail's width and height from the intent,
                    // with its top at marginTop.
                    FrameLayout.LayoutParams layoutParams0 = new FrameLayout.LayoutParams(thumbnailWidth, thumbnailHeight);
                    layoutParams0.setMargins(0, marginTop, 0 + thumbnailWidth, marginTop + thumbnailHeight);
                    transitionImage.setLayoutParams(layoutParams0);
                    transitionImage.setScaleType(scaleType);
                    // Both flags go up before either load starts, so back stays blocked until each
                    // callback has cleared its own flag.
                    isTransitionImageLoading = true;
                    isAvatarImageLoading = true;
                    // The overlay load bypasses Picasso's memory cache for both reading and
                    // writing, so this image is fetched again rather than taken from memory.
                    Picasso.with(context).load(currentImageUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .noFade().into(transitionImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            enterAnimations.setAnimatedImage(transitionImage);

                            //修正transitionImage的尺寸 和 gallery的尺寸一样
                            int height0 = layoutGallery.getWidth();
                            int width0 = layoutGallery.getHeight();
                            int left0 = layoutGallery.getLeft();
                            int top0 = layoutGallery.getTop();
                            // After the load, the overlay becomes the animated image and is
                            // resized to the gallery's current size: its width ends as the gallery
                            // width and its height as the gallery height.
                            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams)transitionImage.getLayoutParams();
                            layoutParams1.height = width0;
                            layoutParams1.width = height0;
                            transitionImage.setLayoutParams(layoutParams1);
                            isTransitionImageLoading = false;
                        }

                        @Override
                        public void onError() {
                            isTransitionImageLoading = false;
                        }
                    });

                    // The avatar load uses Picasso's normal caching and clears only its own flag,
                    // whether or not the overlay load has finished.
                    Picasso.with(context).load(currentImageUrl).noFade().into(avatarView, new Callback() {
                        @Override
                        public void onSuccess() {
                            enterAnimations.setImageTo(avatarView);
                            isAvatarImageLoading = false;
                        }

                        @Override
                        public void onError() {
                            isAvatarImageLoading = false;
                        }
                    });

                    EventHub.getInstance().post(new ChangePhotoEvent(whichSource, currentImageUrl)); //发送图片URL，用于更换图片
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //scrollView 监听器
        scrollView.setScrollViewListener(this);
    }

    /**
     * Registered on the scroll view in setupPageListener; scroll positions are not acted on.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    //set并显示用户资料
    private void showProfile(final UserModel user, boolean isFriend) {

        // A null user leaves every field at its layout default.
        if (user != null) {
            tvTitleHead.setText(user.getNickName());
            tvNickName.setText(user.getNickName());

            Date date = GDateUtil.parseDate(user.getBirthday());
            tvAge.setText(String.valueOf(GDateUtil.getAge(date)));
            // Any sex value other than "M" shows the female label; a null value throws here.
            if (user.getSex().equals("M")) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }

            tvIdentify.setText("ID:" + user.getIdentify());
            tvIdentify.setVisibility(View.GONE);
            String temp = "";
            // Assumes the birthday starts with yyyy-MM-dd: "1990-05-17" gives "05-17", then
            // "05月17", then "05月17日". A non-empty value shorter than ten characters throws.
            if (!TextUtils.isEmpty(user.getBirthday()))
                temp = user.getBirthday().substring(5, 10).replace("-", "月") + "日";
            tvBirthday.setText(temp);
            tvConstellation.setText(user.getConstellation() == null ? "" : user.getConstellation());

            //说明
            String sign = user.getSign();
            if (sign == null || TextUtils.isEmpty(sign)) {
                layoutSign.setVisibility(View.GONE);
            } else {
                tvSign.setText(sign);
                layoutSign.setVisibility(View.VISIBLE);
            }

            //籍贯
            StringBuilder stringBuilder = new StringBuilder();
            // Non-null parts are joined with spaces: province "P", city "C" and no area give "P C
            // ". When comeFrom is null or has no parts, the text is empty and the row is hidden.
            if (user.getComeFrom() != null) {
                ComeFrom comeFrom = user.getComeFrom();
                if (comeFrom.getProvince() != null) {
                    stringBuilder.append(comeFrom.getProvince()).append(" ");
                }
                if (comeFrom.getCity() != null) {
                    stringBuilder.append(comeFrom.getCity()).append(" ");
                }
                if (comeFrom.getArea() != null) {
                    stringBuilder.append(comeFrom.getArea());
                }
            }
            String fromInfo = stringBuilder.toString();
            if (!TextUtils.isEmpty(fromInfo)) {
                tvFrom.setText(fromInfo);
                layoutFrom.setVisibility(View.VISIBLE);
            } else {
                layoutFrom.setVisibility(View.GONE);
            }

            //显示爱好
            if (user.getInterestList() != null) {
                stringBuilder = new StringBuilder();
                List<String> interestList = new ArrayList<>();
                // Only selected interests count. The whitespace-stripping check hides the tag
                // title when every selected name is blank, even though the names were appended.
                for (InterestList interest : user.getInterestList()) {
                    if (interest.getIsSelected()) {
                        stringBuilder.append(interest.getName()).append(" ");
                        interestList.add(interest.getName());
                    }
                }
                if (!TextUtils.isEmpty(stringBuilder.toString().replaceAll("\\s*", ""))) {
                    layoutTag.setTags(interestList);
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    tvTag.setVisibility(View.GONE);
                }
            } else tvTag.setVisibility(View.GONE);

            //显示工作
            if (user.getJobList() != null) {
                stringBuilder = new StringBuilder();
                // Same selection rule as interests; the shown job text keeps its trailing space.
                for (JobList job : user.getJobList()) {
                    if (job.getIsSelected()) {
                        stringBuilder.append(job.getName()).append(" ");
                    }
                }
                if (!TextUtils.isEmpty(stringBuilder.toString().replaceAll("\\s*", ""))) {
                    tvJob.setText(stringBuilder.toString());
                    layoutJob.setVisibility(View.VISIBLE);
                } else {
                    layoutJob.setVisibility(View.GONE);
                }
            } else layoutJob.setVisibility(View.GONE);

            // Friends get a chat action and everyone else an add-friend request; the button is
            // then hidden whichever branch ran.
            if (isFriend) {
                btnCommunicate.setText("聊天");
                btnCommunicate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // REORDER_TO_FRONT brings an existing chat activity forward instead of
                        // stacking a new one; user.getImUser() must be non-null, and this screen
                        // closes after the start.
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatKind", 0);
                        bundle.putString("hxChatId", user.getImUser().getUserName());
                        bundle.putString("hxChatName", user.getNickName());
                        bundle.putString("otherUserId", String.valueOf(user.getUserId()));
                        bundle.putString("otherIdentify", user.getIdentify());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        GActivityManager.getInstance().finishActivity(OtherProfileAnimActivity.this);
                    }
                });
            } else {
                btnCommunicate.setText("添加好友");
                btnCommunicate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加予好友
                        presenter.addFriend(user.getIdentify());
                    }
                });
            }
            btnCommunicate.setVisibility(View.GONE);

        }
    }

    /**
     * 遍历获取头像和照片
     *
     * @param userModel 用户对象
     */
    private void loadAlbumPhotos(UserModel userModel) {

        // With a null album nothing changes: the pager stays empty and no page listener is set.
        if (userModel.getAlbum() != null) {

            if (imageUrls != null) {
                imageUrls.clear();
            }

            String avatarUrl = null;
            String avatarId = null;
            List<AlbumPhoto> photos = userModel.getAlbum();
            if (photos != null && photos.size() > 0) {
                // Avatar photos are held back and the rest appended in album order; if several are
                // flagged as avatar, the last one wins. Example: A (avatar, id 7), B (id 8), C (id
                // 9) gives urls A, B, C and ids 7, 8, 9, with A inserted at index 0 after B and C.
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).isAvatar()) {
                        avatarUrl = photos.get(i).getImageUrl();
                        avatarId = String.valueOf(photos.get(i).getAlbumPhotoId());
                        continue;
                    }
                    imageUrls.add(photos.get(i).getImageUrl());
                    imageIds.add(String.valueOf(photos.get(i).getAlbumPhotoId()));
                }

                if (avatarUrl != null && avatarId != null) {
                    imageUrls.add(0, avatarUrl);
                    imageIds.add(0, avatarId);
                }

                //头像为第 0 项，寻找图片索引
                for (int i = 0; i < imageIds.size(); i++) {
                    // Matches the img_id extra: with id 9 in the example above, currentIndex
                    // becomes 2. Without a match, the value from img_index stays.
                    if (String.valueOf(imageIds.get(i)).equals(currentImageId)) {
                        currentIndex = i;
                        break;
                    }
                }
            }

            // Must follow the list update so getCount and the pages reflect the new photos.
            pagerAdapter.notifyDataSetChanged();

            // An index past the end leaves the pager on its default page and currentImageUrl
            // unchanged.
            if (imageUrls != null && imageUrls.size() > currentIndex) {
                viewPager.setCurrentItem(currentIndex, false);
                currentImageUrl = imageUrls.get(currentIndex);
            }

            setupPageListener();

            // One second after the pager is filled, the avatar is hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    avatarView.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }
    }

    /**
     * 关闭聊天界面，发送推送事件后退出当前页面
     */
    @Override
    public void showNickname(String identify) {
        GActivityManager.getInstance().finishActivity(ChatActivity.class);
        PushEvent pushEvent = new PushEvent();
        pushEvent.setNeedUpdateGroup(true);
        pushEvent.setExtra(identify);
        EventHub.getInstance().post(pushEvent);
        GActivityManager.getInstance().finishActivity(OtherProfileAnimActivity.this);
        // Comes after finishActivity, so the closing uses the slide-right pair of animations.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onFriendRequestSent() {

    }

    /**
     * 显示和好友有关的一些选项
     *
     * @param blacklisted 是否为好友
     */
    private void showPopupMenu(boolean blacklisted) {

        // Anchored to the right-hand title icon.
        PopupMenu popupMenu = new PopupMenu(this, ivTitleRight);
        popupMenu.getMenuInflater().inflate(R.menu.popup_profile, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete: {
                        // Delete acts only when the flag is true, and the item is removed from the
                        // menu when it is false, so both checks agree.
                        if (blacklisted) {
                            presenter.deleteFriend(userModel.getIdentify());
                        }
                        break;
                    }
                    case R.id.menu_report: {
                        // Report opens ComplainActivity with the user's identify and a slide-left
                        // transition.
                        Intent intent = new Intent(context, ComplainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("identify", userModel.getIdentify());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        break;
                    }
                    default:
                        break;
                }
                // Every click, even on an unknown item, is reported as handled.
                return true;
            }
        });

        //利用反射显示PopupMenu的icon
        try {
            // Searches PopupMenu's declared fields for one named mPopup and calls
            // setForceShowIcon(true) on that object so item icons are drawn. Any failure is
            // printed, and the menu is shown without forced icons.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果不是好友，移除删除按钮
        if (!blacklisted) {
            popupMenu.getMenu().removeItem(R.id.menu_delete);
        }
        popupMenu.show();
    }

    /**
     * 创建被放大的过渡图片
     */
    private void createTransitionImage() {
        // The overlay becomes the last child of the window's content frame, so it draws over the
        // activity layout and its margins count from that frame's top left.
        FrameLayout content = (FrameLayout)
                getWindow().getDecorView().findViewById(android.R.id.content);
        transitionImage = new ImageView(this);
        content.addView(transitionImage);

        Bundle arguments = getIntent().getExtras();
        int posTopa = arguments.getInt("KEY_THUMBNAIL_INIT_TOP_POSITION");
        int navigationBarHeight = getStatusBarHeight();
        int posTop = posTopa - navigationBarHeight;
        int thumbnailTop;
        // Outside API 19-20 the status bar height is subtracted from the screen top: a top of 300
        // with a 72-pixel bar gives 228 there and 300 on API 19-20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            thumbnailTop = arguments.getInt("KEY_THUMBNAIL_INIT_TOP_POSITION");
            Logger.t("OtherProfileActivity").d("4.4及以上，5.0以下， thumbnailTop: " + String.valueOf(thumbnailTop), new Object[0]);
        } else {
            thumbnailTop = arguments.getInt("KEY_THUMBNAIL_INIT_TOP_POSITION") - getStatusBarHeight();
            Logger.t("OtherProfileActivity").d("4.4以下，或5.0及以上， thumbnailTop: " + String.valueOf(thumbnailTop), new Object[0]);
        }
        int posLeft = arguments.getInt("KEY_THUMBNAIL_INIT_LEFT_POSITION");
        int thumbWidth = arguments.getInt("KEY_THUMBNAIL_INIT_WIDTH");
        int thumbnailHeight = arguments.getInt("KEY_THUMBNAIL_INIT_HEIGHT");
        ImageView.ScaleType scaleType = (ImageView.ScaleType) arguments.getSerializable("KEY_SCALE_TYPE");

        // getLayoutParams is non-null only because addView already gave the view FrameLayout
        // params, and the cast relies on the content view being a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) transitionImage.getLayoutParams();
        layoutParams.height = thumbnailHeight;
        layoutParams.width = thumbWidth;
        // Only the left and top margins place the image; width and height carry the thumbnail's
        // size.
        layoutParams.setMargins(posLeft, thumbnailTop, 0, 0);

        String imageUrl = getIntent().getStringExtra("IMAGE_URL_KEY");

        transitionImage.setScaleType(scaleType);
        Picasso.with(context).load(imageUrl).noFade().into(transitionImage);
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; if the id is not found, the result
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        Logger.t("OtherProfileActivity").d("getStatusBarHeight: " + String.valueOf(result), new Object[0]);
        return result;
    }

    /**
     * 获得标题栏的高度
     */
    private int getTitleBarHeight() {
        // getDimension returns pixels as a float, and the cast drops any fraction.
        int statusbarHeight = (int) getResources().getDimension(R.dimen.global_title_height);
        Logger.t("OtherProfileActivity").d("getTitleBarHeight: " + String.valueOf(statusbarHeight), new Object[0]);
        return statusbarHeight;
    }

    /**
     * 加载图片
     */
    private void loadThumbnail(final Bundle savedInstanceState, String imageUrl) {
        // Only a successful load starts anything; after a failed load the gallery is never shown
        // and the album is never loaded.
        Picasso.with(context).load(imageUrl).into(avatarView, new Callback() {
            @Override
            public void onSuccess() {
                // Only a fresh launch animates; a restored screen shows the avatar, the gallery and
                // the album straight away, as the end of the enter animation does.
                if (savedInstanceState == null) {
                    startEnterAnimation();
                } else {
                    enterListener.onEnterAnimationComplete();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * 开始进入动画
     */
    private void startEnterAnimation() {
        // The avatar's screen position is only valid once it is laid out, so measuring waits for a
        // pre-draw pass.
        avatarView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            int drawCount = 0;

            @Override
            public boolean onPreDraw() {
                // The first pass measures and starts the zoom, the second does nothing and the
                // third removes the listener; returning true lets every frame draw.
                switch (drawCount++) {
                    case 0: {
                        int[] coords = new int[2];
                        avatarView.getLocationOnScreen(coords);
                        int realTop;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            //4.4 及以上， 5.0 以下， 动画弹出时图片的真实位置，top值不需要减去状态栏的高度
                            realTop = coords[1];
                        } else {
                            //4.4 以下，根 5.0 及以上， 动画弹出时图片的真实位置，top值需要减去状态栏的高度
                            realTop = coords[1] - getStatusBarHeight();
                        }
                        enterAnimations.playEnteringAnimation(coords[0], realTop, avatarView.getWidth(), avatarView.getHeight());
                        break;
                    }
                    case 1: {
                        break;
                    }
                    default: {
                        avatarView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }

                return true;
            }
        });

        // The profile panel slides up over 300 ms and, as it starts, shows the title, which slides
        // down over the same time; fillAfter keeps both at their end positions.
        Animation bottomUp = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        bottomUp.setFillAfter(true);
        bottomUp.setDuration(300);

        final Animation topDown = AnimationUtils.loadAnimation(context, R.anim.push_top_in);
        topDown.setFillAfter(true);
        topDown.setDuration(300);

        bottomUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layoutProfile.setVisibility(View.VISIBLE);
                globalTitle.setVisibility(View.VISIBLE);
                globalTitle.startAnimation(topDown);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutProfile.startAnimation(bottomUp);
    }

    /**
     * 开始退出动画
     * 向下移动
     */
    @Override
    public void onBackPressed() {

        // While a page-change load is running, back presses are dropped. super.onBackPressed is
        // never called, so this method does not finish the activity itself.
        if (isTransitionImageLoading || isAvatarImageLoading) {
            return;
        }

        enterAnimations.cancelRunningAnimations();

        //scrollView滑动到顶
        scrollView.fullScroll(View.FOCUS_UP);

        Bundle arguments = getIntent().getExtras();
        // positionTop is the raw extra, without the status bar correction that
        // createTransitionImage applies.
        final int positionTop = arguments.getInt("KEY_THUMBNAIL_INIT_TOP_POSITION");
        final int positionLeft = arguments.getInt("KEY_THUMBNAIL_INIT_LEFT_POSITION");
        final int thumbnailWidth = arguments.getInt("KEY_THUMBNAIL_INIT_WIDTH");
        final int thumbnailHeight = arguments.getInt("KEY_THUMBNAIL_INIT_HEIGHT");

        //退出的时候的操作
        Intent intent = getIntent();
        // The result travels in this activity's own intent: which, index, url and id of the page
        // shown last.
        Bundle bundle = new Bundle();
        bundle.putInt("which", whichSource);
        bundle.putInt("index", currentIndex);
        bundle.putString("url", currentImageUrl);
        bundle.putString("id", currentImageId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        // The arguments run top, left, width, height, followed by the enter animation's initial
        // and final states.
        exitAnimations.playExitAnimations(positionTop, positionLeft, thumbnailWidth, thumbnailHeight,
                enterAnimations.getInitialState(), enterAnimations.getFinalState());

        Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        bottomDown.setFillAfter(true);
        bottomDown.setDuration(300);

        final Animation topUp = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        topUp.setFillAfter(true);
        topUp.setDuration(300);

        // As the panel starts sliding down, the background turns transparent, the gallery is
        // hidden and the title slides up.
        bottomDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
                layoutGallery.setVisibility(View.INVISIBLE);
                globalTitle.startAnimation(topUp);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutProfile.startAnimation(bottomDown);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View v) {
        // A second filter on top of the binder's debouncing listener: a click that
        // CrazyClick.isFastClick judges too fast is dropped.
        if (CrazyClick.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_title_left: {
                onBackPressed();
                break;
            }
            case R.id.iv_title_right: {
                // The friend flag decides whether the menu keeps its delete item.
                showPopupMenu(isFriend);
                break;
            }
            default:
                break;
        }
    }

}
