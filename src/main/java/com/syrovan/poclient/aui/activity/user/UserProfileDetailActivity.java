/*
 * Shows the signed-in user's profile: nickname, birthday, constellation, signature, place of
 * origin, interests, jobs and photo album. On every resume, and whenever showUserInfo receives new
 * UserInfo from the presenter or an UpdateProfileEvent, data is read from UserData for the account
 * stored in the UserAccount preference. bindProfile then fills the text views, and bindAlbums
 * refills the galleryList that the grid adapter displays. A pull from the top, a RefreshEvent or a
 * sent photo asks the presenter to reload. The event-hub callback also tracks whether a large
 * photo is open, so that Back closes the photo first.
 */
package com.syrovan.poclient.aui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.adapter.GalleryNewAdapter;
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
import com.syrovan.poclient.common.widget.FixRowGridView;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.realm.UserAlbum;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserJob;
import com.syrovan.poclient.model.preference.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class UserProfileDetailActivity extends BaseActivity implements UserProfileDetailActivityView {
    @Bind(R.id.iv_icon_right)   ImageView ivIconRight;
    @Bind(R.id.iv_title_left)   ImageView ivTitleLeft;
    @Bind(R.id.iv_title_right)  ImageView ivTitleRight;
    @Bind(R.id.tv_title_right)  TextView tvTitleRight;
    @Bind(R.id.tv_title_head)   TextView tvTitleHead;

    @Bind(R.id.refreshlayout_user_profile)  SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.grid_gallery)                FixRowGridView grid_gallery;

    @Bind(R.id.tv_nickname)         TextView tvNickName;
    @Bind(R.id.tv_birthday)         TextView tvBirthday;
    @Bind(R.id.tv_constellation)    TextView tvConstellation;
    @Bind(R.id.tv_from)             TextView tvFrom;
    @Bind(R.id.tv_interest)         TextView tvInterest;
    @Bind(R.id.tv_job)              TextView tvJob;
    @Bind(R.id.tv_sign)             TextView tvSign;

    /**
     * This is the same list instance given to galleryAdapter. bindAlbums and showGallery clear and
     * refill it in place, then notify the adapter, instead of assigning a new list.
     */
    private List<GalleryModel> galleryList;
    private GalleryNewAdapter galleryAdapter;

    private Context context;
    private UserInfo userInfo;
    private UserProfileDetailActivityPresenterImpl presenter;
    private EventCallBack eventCallBack;
    /**
     * True while a large-photo view is showing, as last reported by a ViewBigPhotoEvent;
     * onBackPressed reads it.
     */
    private boolean viewingBigPhoto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_user_profile_detail);
        // Views must be bound before initViews and setupRefreshLayout run, because both use the
        // bound fields; galleryAdapter is created first for the same reason, since initViews
        // attaches it to the grid.
        ButterKnife.bind(this);

        context = this;
        presenter = new UserProfileDetailActivityPresenterImpl(this, this);

        galleryList = new ArrayList<>();
        galleryAdapter = new GalleryNewAdapter(this, galleryList, false);

        initViews();
        setupRefreshLayout();
        setupEventListener();

        UserAccount account = Treasure.get(context, UserAccount.class);
        userInfo = UserData.getUserInfo(context, account.getAccount());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Everything is reread for the stored account each time the screen comes back, so the page
        // shows whatever UserData holds at that moment, including after a return from the edit
        // screen opened in onClick.
        UserAccount account = Treasure.get(context, UserAccount.class);
        UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
        List<UserInterest> userInterests = UserData.getUserInterests(context, account.getAccount());
        List<UserJob> userJobs = UserData.getUserJobs(context, account.getAccount());
        List<UserAlbum> albums = UserData.getUserAlbums(context, account.getAccount());
        bindProfile(userInfo, userInterests, userJobs);
        bindAlbums(albums);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and the delayed refresh-stop in bindProfile checks for
        // that null. The callback is removed from the shared EventHub so that events posted later
        // no longer reach this destroyed activity.
        ButterKnife.unbind(this);

        if (eventCallBack != null) {
            EventHub.getInstance().removeCallBack(eventCallBack);
        }
        galleryAdapter.unregisterEventListener();
    }

    private void initViews() {
        tvTitleRight.setText("编辑");
        tvTitleHead.setText("个人资料");

        grid_gallery.setAdapter(galleryAdapter);
    }

    /**
     * 设置SwipyRefreshLayout
     */
    public void setupRefreshLayout() {
        swipyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ppt_blue));
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top does anything. The spinner is switched on 100 ms later
                // while loadProfile starts at once, and the 500 ms delayed calls in bindProfile
                // and showUserInfo switch it off.
                switch (direction) {
                    case TOP:
                        // 延迟显示刷新动画
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipyRefreshLayout.setRefreshing(true);
                            }
                        }, 100);
                        presenter.loadProfile();
                        break;
                    case BOTTOM:
                        break;
                }
            }
        });
    }

    /**
     * 设置事件总线监听
     */
    public void setupEventListener() {
        // create and register handles
        eventCallBack = new EventCallBack() {
            @Override
            public void onPostPhoto(PostPhotoEvent event) {
                // The gallery is reloaded through the presenter, with arguments 1 and null, only
                // when the event reports the photo as sent.
                if(event.isSent()) {
                    presenter.loadGallery(1, null);
                }
            }

            @Override
            public void onRefresh(RefreshEvent event) {
                if(event.isRefreshing()) {
                    presenter.loadProfile();
                }
            }

            @Override
            public void onViewBigPhoto(ViewBigPhotoEvent event) {
                viewingBigPhoto = event.isVisible();
            }

            @Override
            public void onUpdateProfile(UpdateProfileEvent event) {
                // Info from the event takes the same path as a presenter result, so both the
                // profile and the albums are rebound.
                showUserInfo(event.getUserInfo());
            }
        };

        EventHub.getInstance().addCallBack(eventCallBack);
    }

    @Override
    public void onBackPressed() {
        // While a large photo is open, Back posts CloseMaryPopupEvent and keeps the activity open.
        // A later Back, after a ViewBigPhotoEvent has cleared the flag, finishes normally.
        if(viewingBigPhoto) {
            EventHub.getInstance().post(new CloseMaryPopupEvent());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Only the UserInfo comes from the caller; interests, jobs and albums are reread from
        // UserData for the stored account.
        this.userInfo = userInfo;

        UserAccount account = Treasure.get(context, UserAccount.class);
        List<UserInterest> userInterests = UserData.getUserInterests(context, account.getAccount());
        List<UserJob> userJobs = UserData.getUserJobs(context, account.getAccount());
        List<UserAlbum> albums = UserData.getUserAlbums(context, account.getAccount());
        bindProfile(userInfo, userInterests, userJobs);
        bindAlbums(albums);

        // Stops the refresh spinner 500 ms later, alongside the same delayed call posted by
        // bindProfile.
        swipyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipyRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void showGallery(int type, List<GalleryModel> list) {
        // A null or empty list leaves the current gallery untouched, so an empty result never
        // clears photos that are already shown.
        if (galleryList != null && list != null && list.size() > 0) {
            galleryList.clear();
            galleryList.addAll(list);
            galleryAdapter.notifyDataSetChanged();
        }
    }

    private void bindProfile(UserInfo userInfo, List<UserInterest> interestList, List<UserJob> jobList) {
        if(userInfo != null) {
            tvNickName.setText(userInfo.getNickName());
            // A non-empty birthday is cut to its first 10 characters, so such a value must have at
            // least 10 characters; a null or empty birthday shows blank.
            tvBirthday.setText(!TextUtils.isEmpty(userInfo.getBirthday()) ? userInfo.getBirthday().substring(0, 10) : "");
            tvConstellation.setText(userInfo.getConstellation() == null ? "" : userInfo.getConstellation());
            tvSign.setText(userInfo.getSign() == null ? "" : userInfo.getSign());
            StringBuilder sb = new StringBuilder();
            // The parts that are present are joined with single spaces. For example, country X, no
            // province and city Y give "X Y", while a country alone gives "X " with a trailing
            // space.
            sb.append(userInfo.getCountry() != null ? userInfo.getCountry() + " " : "");
            sb.append(userInfo.getProvince() != null ? userInfo.getProvince() + " " : "");
            sb.append(userInfo.getCity() != null ? userInfo.getCity() : "");
            tvFrom.setText(sb.toString());
        }

        if (interestList != null) {
            StringBuilder sb = new StringBuilder();
            for (UserInterest interest : interestList) {
                // Each name is followed by a newline and the last newline is cut off, so names A
                // and B show on two lines with nothing after B. An empty list shows blank.
                sb.append(interest.readName()).append("\n");
            }
            String interest = sb.toString();
            tvInterest.setText(interest.isEmpty() ? "" : interest.substring(0, interest.length() - 1));
        }

        if (jobList != null) {
            StringBuilder sb = new StringBuilder();
            for (UserJob job : jobList) {
                // Job names are joined with newlines in the same way as interests.
                sb.append(job.getName()).append("\n");
            }
            String job = sb.toString();
            tvJob.setText(job.isEmpty() ? "" : job.substring(0, job.length() - 1));
        }

        swipyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is null if the activity was unbound within the 500 ms, so this check
                // keeps the delayed call off a destroyed screen.
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }
        }, 500);
    }

    private void bindAlbums(List<UserAlbum> albums) {
        // A null or empty list keeps the previous photos. Each album becomes a GalleryModel whose
        // image bean holds the image id and url, while the album id is stored as the model's image
        // id; both ids are narrowed to int by a cast.
        if(galleryList != null && albums != null && albums.size() > 0) {
            galleryList.clear();
            for(UserAlbum album : albums) {
                GalleryModel galleryModel = new GalleryModel();
                GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                imageBean.setId((int) album.getImageId());
                imageBean.setUrl(album.getUrl());
                galleryModel.setImage(imageBean);
                galleryModel.setImageId((int) album.getAlbumId());
                galleryModel.setAvatar(album.getAvatar());
                galleryList.add(galleryModel);
            }
            galleryAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        // The click is dropped when CrazyClick.isFastClick() returns true, on top of the
        // debouncing listener set by the binder.
        if(CrazyClick.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_title_left:
                // Finishes through GActivityManager, where onCreate registered this activity, then
                // slides the screen out to the right.
                GActivityManager.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.iv_title_right:   // 编辑
                startActivity(new Intent(context, UserProfileEditDragActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }
}
