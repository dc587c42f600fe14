/*
 * Shows and edits the signed-in user's profile: nickname, birthday and its derived star sign,
 * birthplace, interests, jobs, signature, and a photo grid. onCreate fills the screen from locally
 * stored UserData for the account kept in preferences. Later refreshes go through
 * UserProfileEditActivityPresenterImpl, which reports back via showUserInfo, showGallery and
 * onSaveSuccess. Values picked in other screens return through onActivityResult, keyed by request
 * code: 211 image picker, 100 camera, UCrop crop, 111 interest/job and 1010 birthplace. The
 * cropped photo is passed to presenter.uploadPhoto. EventHub callbacks added in onCreate must be
 * removed in onDestroy.
 */
package com.syrovan.poclient.aui.activity.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.xutil.utils.GraphicTool;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.adapter.AnimationGridAdapter;
import com.syrovan.poclient.aui.viewmodel.activity.user.UserProfileEditActivityView;
import com.syrovan.poclient.bpresenter.user.impl.UserProfileEditActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PickPhotoEvent;
import com.syrovan.poclient.common.EventBus.PostPhotoEvent;
import com.syrovan.poclient.common.EventBus.RefreshEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.common.widget.AnimationGrid;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.json.PickModel;
import com.syrovan.poclient.model.data.json.ProfileStatus;
import com.syrovan.poclient.model.data.realm.UserAlbum;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserJob;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * View fields are filled by ButterKnife.bind in onCreate and nulled by ButterKnife.unbind in
 * onDestroy. Runnables that may fire after destruction therefore check swipyRefreshLayout for null
 * before touching it.
 */
public class UserProfileEditActivity extends BaseActivity implements UserProfileEditActivityView {
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.refreshlayout_user_profile)
    SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.layout_grid)
    RelativeLayout layoutGrid;
    @Bind(R.id.grid_gallery)
    AnimationGrid grid_gallery;
    @Bind(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @Bind(R.id.edt_nickname)
    EditText edtNickName;
    @Bind(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.layout_from)
    RelativeLayout layoutFrom;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.layout_interest)
    RelativeLayout layoutInterest;
    @Bind(R.id.tv_interest)
    TextView tvInterest;
    @Bind(R.id.layout_job)
    RelativeLayout layoutJob;
    @Bind(R.id.tv_job)
    TextView tvJob;
    @Bind(R.id.layout_sign)
    RelativeLayout layoutSign;
    @Bind(R.id.edt_sign)
    EditText edtSign;
    /**
     * Holds this activity. It is set right after binding and used for preferences, UserData
     * lookups, toasts and dialogs.
     */
    private Context context;

    /**
     * Last profile loaded, either from the local store in onCreate or from showUserInfo. Its
     * headId is copied into the ProfileStatus on save.
     */
    private UserInfo userInfo;
    /**
     * fillGallery and showGallery only clear and refill this list and never replace it, then call
     * gridAdapter.notifyDataSetChanged. It is the list the adapter was constructed with.
     */
    private List<GalleryModel> galleryModels;
    private AnimationGridAdapter gridAdapter;

    private DatePickerDialog datePickerDialog;
    /**
     * These hold the PickModel selections returned by InterestJobActivity (request 111). They
     * start empty, and they are what the save button sends. They are separate from the stored
     * UserInterest/UserJob lists that fillProfile displays.
     */
    private List<PickModel> interests = new ArrayList<>();
    private List<PickModel> jobs = new ArrayList<>();

    private UserProfileEditActivityPresenterImpl presenter;
    private EventCallBack eventCallBack;

    /**
     * Paths returned by the image picker. Only the first entry is sent to the cropper.
     */
    private List<String> selectedPaths;
    /**
     * Photo file checked on the camera result (request 100). When that result is not RESULT_OK,
     * the file is deleted and this reference cleared.
     */
    private File cameraFile;
    /**
     * First set to the crop destination under APIService.appDir. After a successful crop it is
     * replaced by the path resolved from UCrop's output URI, and that path is uploaded.
     */
    private String cutPicPath;
    private String cropSource;  //0代表多选器来源，1代表相机拍摄来源

    /**
     * Birthplace ids default to 0 and names to empty. province, provinceId, city and cityId are
     * replaced from the request 1010 result. All six are copied into ProfileStatus on save.
     */
    private long provinceId = 0;
    private long cityId = 0;
    private long areaId = 0;
    private String province = "";
    private String city = "";
    private String area = "";

    /**
     * Preselection handed to the image picker. It is passed as an extra on every launch.
     */
    private ArrayList<String> defaultPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_user_profile_edit);
        // Binding must come before anything that touches view fields. The grid setup, the adapter
        // and initViews all use them.
        ButterKnife.bind(this);
        context = this;
        // this is passed both as the activity and as the UserProfileEditActivityView this class
        // implements. The presenter's results come back through the show* and onSaveSuccess
        // methods.
        presenter = new UserProfileEditActivityPresenterImpl(this, this);
        // The list must exist before the adapter is constructed with it.
        galleryModels = new ArrayList<>();
        grid_gallery.setRelativeLayout(layoutGrid);
        gridAdapter = new AnimationGridAdapter(UserProfileEditActivity.this, galleryModels, grid_gallery, true);
        initViews();
        setupRefreshLayout();
        registerEventListener();
        // The account from Treasure preferences keys every local lookup. In this class,
        // loadProfile runs only on a top pull or on a RefreshEvent, so the first screen comes from
        // stored data.
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        userInfo = UserData.getUserInfo(context, userAccount.getAccount());
        List<UserInterest> interests = UserData.getUserInterests(context, userAccount.getAccount());
        List<UserJob> jobs = UserData.getUserJobs(context, userAccount.getAccount());
        List<UserAlbum> userAlbums = UserData.getUserAlbums(context, userAccount.getAccount());
        // Both fill steps need the adapter and views set up above. fillProfile also posts the
        // spinner stop.
        fillProfile(userInfo, interests, jobs);
        fillGallery(userAlbums);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null. Delayed runnables posted earlier rely on that for
        // their null checks.
        ButterKnife.unbind(this);
        // The dialog is dismissed only while it is showing. The reference is cleared only in that
        // case.
        if (datePickerDialog != null && datePickerDialog.isVisible()) {
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
        if (eventCallBack != null) {
            // Removing the callback stops EventHub from calling into this destroyed activity.
            EventHub.getInstance().removeCallBack(eventCallBack);
        }
        // The adapter holds its own event listener, which it must drop separately.
        gridAdapter.unregisterEventListener();
    }

    private void initViews() {
        tvTitleRight.setText("完成");
        tvTitleHead.setText("个人资料");
        grid_gallery.setAdapter(gridAdapter);
        // Builds the date picker once with today's date. It is shown only from the birthday row
        // click.
        showDatePicker(tvBirthday);
        // Keeps the nickname within a fixed on-screen width (see nickNameWatcher).
        edtNickName.addTextChangedListener(nickNameWatcher);
    }

    /**
     * Creates the birthday dialog and stores it in datePickerDialog without showing it. Its
     * listener writes the chosen date into the textView passed in and updates tvConstellation.
     */
    public void showDatePicker(final TextView textView) {
        Calendar now = Calendar.getInstance();
        this.datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int yearCurr, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1, and no zero padding is
                        // added. For example, year 1990, monthOfYear 2, day 5 gives "1990-3-5".
                        String date = yearCurr + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        textView.setText(date);
                        // A midnight time is appended so the text matches this pattern. On a parse
                        // failure the error is only logged, and the previous star sign stays on
                        // screen.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date dateLong = sdf.parse(date + " 00:00:00");
                            String constellation = getConstellation(dateLong);
                            tvConstellation.setText(constellation);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Logger.d("ParseException", e.toString());
                        }
                    }
                }
                , now.get(Calendar.YEAR)
                , now.get(Calendar.MONTH)
                , now.get(Calendar.DAY_OF_MONTH));
        this.datePickerDialog.setAccentColor(
                context.getResources().getColor(R.color.ppt_blue));
        this.datePickerDialog.setTitle("选择出生日期");
        this.datePickerDialog.setOkText("确定");
        this.datePickerDialog.setCancelText("取消");
        // Capping at today blocks future birthdays. The year list opens first, since birth years
        // are usually far from the current one.
        this.datePickerDialog.setMaxDate(now);
        this.datePickerDialog.showYearPickerFirst(true);
    }

    public void setupRefreshLayout() {
        swipyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ppt_blue));
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // Only a pull from the top reloads; other directions fall through and do nothing.
                switch (swipyRefreshLayoutDirection) {
                    case TOP:
                        // The spinner is forced on after 100 ms. The null check covers the layout
                        // having been unbound in between.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (swipyRefreshLayout != null) {
                                    swipyRefreshLayout.setRefreshing(true);
                                }
                            }
                        }, 100);
                        // The spinner is stopped later, 500 ms after fillProfile, showUserInfo or
                        // showGallery runs.
                        presenter.loadProfile();
                        break;
                }
            }
        });
    }

    public void registerEventListener() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onPostPhoto(PostPhotoEvent postPhotoEvent) {
                // A sent event makes the presenter reload the gallery with arguments 1 and null.
                if (postPhotoEvent.isSent()) {
                    presenter.loadGallery(1, null);
                } else if (postPhotoEvent.isReceived() && postPhotoEvent.getPath() != null) {
                    UserAccount userAccount = Treasure.get(context, UserAccount.class);
                    List<UserAlbum> userAlbums = UserData.getUserAlbums(context, userAccount.getAccount());
                    if (userAlbums != null && userAlbums.size() > 0) {
                        for (int i = 0; i < userAlbums.size(); i++) {
                            if (String.valueOf(userAlbums.get(i).getImageId()).equals(postPhotoEvent.getPath())) {
                                // Only the first match is removed. It is saved back to the local
                                // store and redrawn, and the break stops the loop before the
                                // shifted indices are read.
                                userAlbums.remove(i);
                                UserData.saveUserAlbums(context, userAccount.getAccount(), userAlbums);
                                fillGallery(userAlbums);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                if (refreshEvent.isRefreshing()) {
                    // Reloads only when the event reports an active refresh.
                    presenter.loadProfile();
                }
            }

            @Override
            public void onPickPhoto(PickPhotoEvent pickPhotoEvent) {
                Logger.d("打开图片选择器");
                // Another component asks for a photo, and this opens the same picker used for
                // request 211.
                openImagePicker();
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result (request 211 from openImagePicker). The user id is read only to name the
        // crop file.
        if (requestCode == 211 && resultCode == RESULT_OK) {
            selectedPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (selectedPaths != null) {
                cropSource = "0";
                UserAccount userAccount = Treasure.get(context, UserAccount.class);
                UserInfo _userInfo = UserData.getUserInfo(context, userAccount.getAccount());
                // The screen width bounds both sides of the output. Together with the 1:1 aspect
                // ratio, this yields a square no wider than the display.
                int width = getResources().getDisplayMetrics().widthPixels;
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(ContextCompat.getColor(UserProfileEditActivity.this, R.color.ppt_blue));
                options.setStatusBarColor(ContextCompat.getColor(UserProfileEditActivity.this, R.color.ppt_blue));
                options.setHideBottomControls(true);
                // Compression quality is set only here; the camera branch keeps UCrop's default.
                options.setCompressionQuality(80);
                // The file name joins the current millis and the user id, so successive crops get
                // distinct files.
                cutPicPath = APIService.appDir + System.currentTimeMillis() + _userInfo.getId() + "-cut-pic.jpg";
                UCrop.of(Uri.fromFile(new File(selectedPaths.get(0)))
                        , Uri.fromFile(new File(cutPicPath))).withMaxResultSize(width, width)
                        .withAspectRatio(1.0F, 1.0F)
                        .withOptions(options)
                        .start(UserProfileEditActivity.this);
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                UserAccount userAccount = Treasure.get(context, UserAccount.class);
                UserInfo _userInfo = UserData.getUserInfo(context, userAccount.getAccount());
                // Cropping starts only if a camera file was recorded. cropSource "1" marks the
                // camera as the source.
                if (cameraFile != null) {
                    cropSource = "1";
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(ContextCompat.getColor(UserProfileEditActivity.this, R.color.ppt_blue));
                    options.setStatusBarColor(ContextCompat.getColor(UserProfileEditActivity.this, R.color.ppt_blue));
                    options.setHideBottomControls(true);
                    cutPicPath = APIService.appDir + System.currentTimeMillis() + _userInfo.getId() + "-cut-pic.jpg";
                    UCrop.of(Uri.fromFile(cameraFile)
                            , Uri.fromFile(new File(cutPicPath))).withAspectRatio(1.0F, 1.0F)
                            .withOptions(options)
                            .start(UserProfileEditActivity.this);
                }
            } else {
                //拍摄的存在文件删除
                while (cameraFile != null && cameraFile.exists()) {
                    if (cameraFile.delete()) {
                        cameraFile = null;
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop returns a file URI for the path given above. getPathFromUri turns it back into
            // a plain path for the upload.
            Uri resultUri = UCrop.getOutput(data);
            cutPicPath = getPathFromUri(context, resultUri);
            presenter.uploadPhoto(cutPicPath);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            ToastUtil.showToast(context, "图片裁剪失败！ " + cropError);
        }
        //选择兴趣或工作
        else if (requestCode == 111 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Both the interest and job screens answer request 111. backType tells them apart:
                // 1 for interests, 2 for jobs.
                int type = bundle.getInt("backType");
                switch (type) {
                    case 1:
                        List<PickModel> interest = new ArrayList<>();
                        List<PickModel> _interests = (List<PickModel>) bundle.getSerializable("titles");
                        if (_interests != null && _interests.size() > 0) {
                            interest.addAll(_interests);
                            StringBuilder ids = new StringBuilder();
                            for (PickModel id : interest) {
                                // Titles are joined with trailing spaces, and the last one is cut
                                // off below. For example, "A" and "B" give "A B " and then "A B".
                                ids.append(id.getTitle()).append(" ");
                            }
                            String interestIds = ids.toString();
                            tvInterest.setText(interestIds.substring(0, interestIds.length() - 1));
                            // The field list is cleared and refilled so it matches what the text
                            // view now shows for saving.
                            interests.clear();
                            interests.addAll(_interests);
                        } else {
                            tvInterest.setText("");
                            interests.clear();
                        }
                        break;
                    case 2:
                        List<PickModel> job = new ArrayList<>();
                        List<PickModel> _jobs = (List<PickModel>) bundle.getSerializable("titles");
                        if (_jobs != null && _jobs.size() > 0) {
                            job.addAll(_jobs);
                            StringBuilder ids = new StringBuilder();
                            for (PickModel id : job) {
                                // Jobs are separated by newlines, so each shows on its own line.
                                // The final newline is trimmed the same way.
                                ids.append(id.getTitle()).append("\n");
                            }
                            String jobIds = ids.toString();
                            tvJob.setText(jobIds.substring(0, jobIds.length() - 1));
                            jobs.clear();
                            jobs.addAll(_jobs);
                        } else {
                            tvJob.setText("");
                            jobs.clear();
                        }
                        break;
                }
            }
        }
        //出生地
        else if (requestCode == 1010 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // content is only display text. The separate province/city names and ids are kept
                // for ProfileStatus.
                String content = bundle.getString("content");
                tvFrom.setText(content);
                province = bundle.getString("province");
                provinceId = bundle.getLong("provinceId");
                city = bundle.getString("city");
                cityId = bundle.getLong("cityId");
            }
        }
    }

    /**
     * Opens the image selector for a single image in its multi mode, with a camera tile. Results
     * arrive as request 211.
     */
    public void openImagePicker() {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, defaultPaths);
        startActivityForResult(intent, 211);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Replaces userInfo with the presenter's copy. Interests, jobs and albums are re-read from the
     * local store for the current account, not taken from user.
     */
    @Override
    public void showUserInfo(UserInfo user) {
        this.userInfo = user;
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        List<UserInterest> interests = UserData.getUserInterests(context, userAccount.getAccount());
        List<UserJob> jobs = UserData.getUserJobs(context, userAccount.getAccount());
        List<UserAlbum> userAlbums = UserData.getUserAlbums(context, userAccount.getAccount());
        fillProfile(user, interests, jobs);
        fillGallery(userAlbums);
        // The spinner is stopped 500 ms later, guarded against the layout having been unbound.
        swipyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }
        }, 500);
    }

    /**
     * code is not read. A non-empty list replaces the grid, and a null list resets it to a single
     * "add" cell. An empty non-null list leaves the grid unchanged.
     */
    @Override
    public void showGallery(int code, List<GalleryModel> galleryModelsAdd) {
        if (galleryModels != null) {
            if (galleryModelsAdd != null && galleryModelsAdd.size() > 0) {
                galleryModels.clear();
                galleryModels.addAll(galleryModelsAdd);
                // A placeholder whose URL is "add" is appended while there are fewer than six
                // photos. So 4 photos give 5 cells, and 6 photos give 6 cells with no add cell.
                if (galleryModelsAdd.size() < 6) {
                    GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                    imageBean.setUrl("add");
                    GalleryModel galleryModel = new GalleryModel();
                    galleryModel.setImage(imageBean);
                    galleryModels.add(galleryModel);
                }
                gridAdapter.notifyDataSetChanged();
            }
            if (galleryModelsAdd == null) {
                galleryModels.clear();
                GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                imageBean.setUrl("add");
                GalleryModel galleryModel = new GalleryModel();
                galleryModel.setImage(imageBean);
                galleryModels.add(galleryModel);
                gridAdapter.notifyDataSetChanged();
            }
        }
        // Runs in every case, including the unchanged one, so a pull-to-refresh always ends.
        swipyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }
        }, 500);
    }

    @Override
    public void showAlbumPhotos(List<AlbumPhoto> photos) {

    }

    @Override
    public void onSaveSuccess() {
        // Closes through GActivityManager, which onCreate registered this activity with. The
        // right-slide animation matches the back button.
        GActivityManager.getInstance().finishActivity(UserProfileEditActivity.this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * When user is null, the header fields keep their current text. The interest and job lines are
     * still rebuilt from the lists.
     */
    private void fillProfile(UserInfo user, List<UserInterest> interests, List<UserJob> jobs) {
        if (user != null) {
            edtNickName.setText(user.getName());
            // Keeps the first 10 characters, the yyyy-MM-dd part. For example, "1990-03-05
            // 00:00:00" becomes "1990-03-05". A non-empty birthday must therefore be at least 10
            // characters long.
            tvBirthday.setText(TextUtils.isEmpty(user.getBirthday()) ? "" : user.getBirthday().substring(0, 10));
            tvConstellation.setText(user.getConstellation() == null ? "" : user.getConstellation());
            edtSign.setText(user.getSign() == null ? "" : user.getSign());
            StringBuilder stringBuilder = new StringBuilder();
            boolean isFromNull = false;
            // If all three place parts are null the line is blank. Otherwise each non-null part is
            // appended: province "P" and city "C" with a null area give "P C ".
            if (user.getProvince() == null && user.getCity() == null && user.getArea() == null) {
                isFromNull = true;
            }
            if (!isFromNull) {
                if (user.getProvince() != null) {
                    stringBuilder.append(user.getProvince()).append(" ");
                }
                if (user.getCity() != null) {
                    stringBuilder.append(user.getCity()).append(" ");
                }
                if (user.getArea() != null) {
                    stringBuilder.append(user.getArea());
                }
                tvFrom.setText(stringBuilder.toString());
            } else {
                tvFrom.setText("");
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (interests != null) {
            for (UserInterest interest : interests) {
                // Only entries whose readSelected() is 1 are listed. They are space-joined, and
                // the trailing space is trimmed below.
                if (interest.readSelected() == 1) {
                    stringBuilder.append(interest.readName()).append(" ");
                }
            }
            String interest = stringBuilder.toString();
            if (!TextUtils.isEmpty(interest)) {
                tvInterest.setText(interest.substring(0, interest.length() - 1));
            } else {
                tvInterest.setText("");
            }
        } else {
            tvInterest.setText("");
        }
        stringBuilder = new StringBuilder();
        if (jobs != null) {
            for (UserJob job : jobs) {
                // Jobs with getIsSelected() of 1 are newline-joined, and the last newline is
                // trimmed.
                if (job.getIsSelected() == 1) {
                    stringBuilder.append(job.getName()).append("\n");
                }
            }
            String jobString = stringBuilder.toString();
            if (!TextUtils.isEmpty(jobString)) {
                tvJob.setText(jobString.substring(0, jobString.length() - 1));
            } else {
                tvJob.setText("");
            }
        } else {
            tvJob.setText("");
        }
        // Stops the spinner 500 ms later; this covers the load in onCreate as well as refreshes.
        swipyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }
        }, 500);
    }

    /**
     * Converts stored albums into grid items. photoId becomes the image id and imageId the item
     * id, both narrowed to int. The URL and avatar are copied. The list is refilled in place and
     * the adapter notified.
     */
    private void fillGallery(List<UserAlbum> userAlbums) {
        if (galleryModels != null) {
            if (userAlbums != null && userAlbums.size() > 0) {
                galleryModels.clear();
                for (UserAlbum userAlbum : userAlbums) {
                    GalleryModel galleryModel = new GalleryModel();
                    GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                    imageBean.setId((int) userAlbum.getPhotoId());
                    imageBean.setUrl(userAlbum.getUrl());
                    galleryModel.setImage(imageBean);
                    galleryModel.setImageId((int) userAlbum.getImageId());
                    galleryModel.setAvatar(userAlbum.getAvatar());
                    galleryModels.add(galleryModel);
                }
                // The same six-photo cap as showGallery: with fewer than six, a trailing "add"
                // cell is appended.
                if (userAlbums.size() < 6) {
                    GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                    imageBean.setUrl("add");
                    GalleryModel galleryModel = new GalleryModel();
                    galleryModel.setImage(imageBean);
                    galleryModels.add(galleryModel);
                }
            } else {
                // A null or empty album list leaves only the "add" cell. showGallery, by contrast,
                // ignores an empty list.
                galleryModels.clear();
                GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                imageBean.setUrl("add");
                GalleryModel galleryModel = new GalleryModel();
                galleryModel.setImage(imageBean);
                galleryModels.add(galleryModel);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Measures the rendered nickname with the field's own paint and compares it against
            // 210 dp converted to pixels. The limit is on drawn width, not character count.
            TextPaint textPaint = edtNickName.getPaint();
            float textPaintWidth = textPaint.measureText(edtNickName.getText().toString());
            Logger.d("textPaintWidth", String.valueOf(textPaintWidth));
            if (textPaintWidth > GraphicTool.dip2px(context, 210.0F)) {
                Logger.d("输入的昵称字符宽度大于210dp");
                // Removes the last character and re-measures until the text fits. Each setText
                // re-enters this watcher, which measures again. An empty string measures 0, so
                // trimming always ends.
                while (textPaintWidth > GraphicTool.dip2px(context, 210.0F)) {
                    Logger.d("删减最后1个字符");
                    String preAfterString = edtNickName.getText().toString();
                    edtNickName.setText(preAfterString.substring(0, preAfterString.length() - 1));
                    textPaintWidth = textPaint.measureText(edtNickName.getText().toString());
                }
                // setText moves the cursor, so it is put back at the end of the trimmed text.
                edtNickName.setSelection(edtNickName.getText().toString().length());
            }
        }
    };

    /**
     * Same handling as the listener in showDatePicker, but bound to tvBirthday. It is installed
     * through initialize when the birthday row already holds a date.
     */
    DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int yearStart, int monthOfYear, int dayOfMonth) {
            String date = yearStart + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            tvBirthday.setText(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dateLong = sdf.parse(date + " 00:00:00");
                String constellation = getConstellation(dateLong);
                tvConstellation.setText(constellation);
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.d("ParseException", e.toString());
            }
        }
    };

    /**
     * Returns the path for a null-scheme or file URI. For a content URI it reads the MediaStore
     * DATA column. It returns null for a null URI, any other scheme, an empty cursor or a missing
     * column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                path = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] projection = {MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whenever the query returned one, whether or not a row
                    // was read.
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Picks a sign from the zero-based month and the day of month. The sign index equals the
     * month, plus one when the day is past that month's edge day.
     */
    public String getConstellation(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String[] constellationArr = {"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int stone[] = {22, 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22};

        // last day of each month that still belongs to the previous sign
        int[] constellationEdgeDay = {19, 18, 20, 20, 20, 21, 22, 22, 22, 22, 21, 21};

        int cn = month;
        // For example, January 25 gives month 0 with edge 19, so cn becomes 1. March 5 gives month
        // 2 with edge 20, so cn stays 2.
        if (day > constellationEdgeDay[month]) {
            cn++;
        }
        // December 25 gives month 11 with edge 21, so cn is 12, which wraps to index 0, the sign
        // that also covers January up to the 19th.
        return cn >= 0 && cn <= 11 ? constellationArr[cn] : constellationArr[0];
    }

    /**
     * The custom view is shown inside a scroll wrapper. callback runs only for the positive
     * button; the negative button just closes the dialog.
     */
    private void showEditDialog(String title, View view, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.positiveColor(getResources().getColor(R.color.ppt_blue));
        builder.positiveText("确定");
        builder.negativeColor(getResources().getColor(R.color.ppt_most_black));
        builder.negativeText("取消");
        builder.title(title);
        builder.customView(view, true);
        builder.onPositive(callback);
        builder.show();
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right, R.id.layout_birthday, R.id.layout_from, R.id.layout_interest, R.id.layout_job})
    public void onClick(View view) {
        // Returns early whenever CrazyClick.isFastClick() reports true, on top of the binder's
        // per-frame debounce.
        if (CrazyClick.isFastClick()) {
            return;
        }
        // Null fallbacks used when the interest or job field list is null.
        List<PickModel> interestEmpty = null;
        List<PickModel> jobEmpty = null;
        switch (view.getId()) {
            case R.id.iv_title_left:
                GActivityManager.getInstance().finishActivity(UserProfileEditActivity.this);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.iv_title_right:
                // Builds the save request from what is on screen and in the fields. The birthday
                // text gets a midnight suffix, so "1990-03-05" is sent as "1990-03-05 00:00:00".
                // The presenter reports completion via onSaveSuccess.
                ProfileStatus status = new ProfileStatus();
                status.setHeadId(String.valueOf(userInfo.getHeadId()));
                status.setName(edtNickName.getText().toString());
                status.setBirthday(tvBirthday.getText().toString() + " 00:00:00");
                status.setProvince(province);
                status.setProvinceId(provinceId);
                status.setCity(city);
                status.setCityId(cityId);
                status.setArea(area);
                status.setAreaId(areaId);
                status.setInteresttrings(interests == null ? interestEmpty : interests);
                status.setJobStrings(jobs == null ? jobEmpty : jobs);
                status.setSign(edtSign.getText().toString());
                presenter.saveProfile(status);
                break;
            case R.id.layout_nickname:
                final EditText editTextNickname = new EditText(context);
                editTextNickname.setHint("昵称不能为空");
                editTextNickname.setText(edtNickName.getText().toString());
                editTextNickname.setBackgroundDrawable(null);
                // set the cursor drawable through TextView's private field
                try {
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(editTextNickname, R.drawable.edt_cursor);
                } catch (Exception ignored) {
                }
                showEditDialog("昵称", editTextNickname, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String nickname = editTextNickname.getText().toString();
                        if (TextUtils.isEmpty(nickname)) {
                            ToastUtil.showToast(context, "昵称不能为空");
                        } else {
                            edtNickName.setText(nickname);
                        }
                    }
                });
                break;
            case R.id.layout_birthday:
                // When the row already holds a date, the dialog is re-initialized to that date
                // with birthdayListener before showing; otherwise it opens on today.
                if (datePickerDialog != null) {
                    String dateString = tvBirthday.getText().toString();
                    if (!TextUtils.isEmpty(dateString) && dateString.length() >= 10) {
                        // Reads fixed positions of a yyyy-MM-dd string. For example, "1990-03-05"
                        // gives 1990, 03 and 05, and 03 becomes month index 2 because the picker
                        // is zero-based.
                        String yearString = dateString.substring(0, 4);
                        String mouthString = dateString.substring(5, 7);
                        String dayString = dateString.substring(8, 10);
                        Logger.d("get year", yearString);
                        Logger.d("get mouth", mouthString);
                        Logger.d("get day", dayString);
                        datePickerDialog.initialize(birthdayListener, Integer.parseInt(yearString), Integer.parseInt(mouthString) - 1, Integer.parseInt(dayString));
                    }
                    datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                }
                break;
            case R.id.layout_from:
                // The birthplace picker answers with request 1010. Its content, names and ids are
                // handled in onActivityResult.
                Intent fromIntent = new Intent(context, ComeFromPickerActivity.class);
                startActivityForResult(fromIntent, 1010);
                break;
            case R.id.layout_interest:
                Intent toInterestIntent = new Intent(context, InterestJobActivity.class);
                // type 1 requests interests and type 2 jobs. The currently displayed text is
                // passed as "selected", and both answer on request 111.
                toInterestIntent.putExtra("type", 1);
                toInterestIntent.putExtra("selected", tvInterest.getText());
                startActivityForResult(toInterestIntent, 111);
                break;
            case R.id.layout_job:
                Intent toJobIntent = new Intent(context, InterestJobActivity.class);
                toJobIntent.putExtra("type", 2);
                toJobIntent.putExtra("selected", tvJob.getText());
                startActivityForResult(toJobIntent, 111);
                break;
            case R.id.layout_sign:
                final EditText editTextSign = new EditText(context);
                editTextSign.setText(edtSign.getText().toString());
                editTextSign.setBackgroundDrawable(null);
                try {
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(editTextSign, R.drawable.edt_cursor);
                } catch (Exception ignored) {
                }
                showEditDialog("简介", editTextSign, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String sign = editTextSign.getText().toString();
                        edtSign.setText(sign);
                    }
                });
                break;
        }
    }
}
