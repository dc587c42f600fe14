/*
 * Runs the screen where the signed-in user edits their profile. It loads the account's cached
 * profile, interests, jobs and album entries, then fills the form and a photo grid. Birthday,
 * origin, interest and job choices come back through a date dialog and onActivityResult, which
 * store them in fields and view texts. The save click later reads all of these into a
 * ProfileStatus for the presenter. The presenter answers through the view interface methods, an
 * event-hub callback reloads the profile or gallery on photo and refresh events, and photos are
 * cropped square with UCrop before the presenter uploads them.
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

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view for UserProfileEditActivityPresenterImpl, which onCreate builds with this
 * activity as both context and view; showUserInfo, showGallery and onSaveSuccess are its
 * callbacks.
 */
public class UserProfileEditNewActivity extends BaseActivity implements UserProfileEditActivityView {
    //------------------------------------------UI-------------
    //------------------------TitleBar--------------------------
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

    //------------------------基本信息--------------------------
    @Bind(R.id.refreshlayout_user_profile)
    SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.layout_grid)
    RelativeLayout layoutGrid;
    @Bind(R.id.grid_gallery)
    AnimationGrid grid_gallery;
    @Bind(R.id.edt_nickname)
    EditText edtNickName;
    @Bind(R.id.iv_sex)
    ImageView ivSex; //显示性别
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday; //生日显示，同时点击选取生日
    @Bind(R.id.tv_constellation)
    TextView tvConstellation; //星座用生日生成
    @Bind(R.id.iv_constellation)
    ImageView ivConstellation;
    @Bind(R.id.layout_from)
    RelativeLayout layoutFrom; //来源选取，可选
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.layout_job)
    RelativeLayout layoutJob; //职业选取，可选
    @Bind(R.id.tv_job)
    TextView tvJob;
    @Bind(R.id.edt_sign)
    EditText edtSign; //个性签名，可选
    @Bind(R.id.layout_tag)
    TagContainerLayout layoutTag;  //个性标签，可选
    @Bind(R.id.view_add_tag)
    View viewAddTag;

    /**
     * Built once by showBirthdayPicker during initViews and only shown on a birthday click;
     * onClick checks it for null before showing.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Same object as this, assigned in onCreate before the watcher, the listeners or the event
     * callback can read it.
     */
    private Context context;
    private UserProfileEditActivityPresenterImpl presenter;
    private EventCallBack eventCallBack;

    //拍照
    private File cameraFile;
    private List<String> selectedImagePaths;
    /**
     * cropOutputPath is rebuilt each time a crop starts and then replaced by the resolved file
     * path when UCrop returns; cropMode records "0" for a picked image and "1" for a camera image.
     */
    private String cropOutputPath, cropMode;


    // 保存结果
    private List<PickModel> selectedInterests = new ArrayList<>();
    private List<PickModel> selectedJobs = new ArrayList<>();
    /**
     * Ids default to 0 and names to "" until the origin picker returns; that result updates only
     * the province and city pairs.
     */
    private long provinceId = 0L;
    private long cityId = 0L;
    private long areaId = 0L;
    private String province = "";
    private String city = "";
    private String area = "";


    // Grid相关
    private AnimationGridAdapter galleryAdapter;
    /**
     * Shared with galleryAdapter, which gets this same list in onCreate, so every refill clears
     * and adds in place and then calls notifyDataSetChanged rather than assigning a new list.
     */
    private List<GalleryModel> galleryItems;
    private ArrayList<String> pendingTags = new ArrayList<>();


    /**
     * Set from the local cache in onCreate and replaced in showUserInfo; the save click reads its
     * avatar id, so it must be non-null by then.
     */
    private UserInfo userInfo;


    //昵称进行输入限制
    TextWatcher nickNameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Measures with the EditText's own paint, so the width matches the text as it is
            // rendered, in pixels, which is why the limit is converted from dp.
            TextPaint textPaint = edtNickName.getPaint();
            float textPaintWidth = textPaint.measureText(edtNickName.getText().toString());

            Logger.d("textPaintWidth", String.valueOf(textPaintWidth));

            //昵称字符最大为210dp
            if (textPaintWidth > GraphicTool.dpToPx(context, 210f)) {
                Logger.d("输入的昵称字符宽度大于210dp");


                // Trims one trailing character per pass and re-measures. A name that is three
                // characters too wide loses those three and stops as soon as its width no longer
                // exceeds the limit.
                while (textPaintWidth > GraphicTool.dpToPx(context, 210f)) {
                    Logger.d("删减最后1个字符");
                    String inputtingNickname = edtNickName.getText().toString();
                    String modifyNickname = inputtingNickname.substring(0, inputtingNickname.length() - 1);
                    // setText runs this watcher again; the nested call trims further if still too
                    // wide, and this loop re-measures afterward, so it ends once the text fits.
                    edtNickName.setText(modifyNickname);
                    textPaintWidth = textPaint.measureText(edtNickName.getText().toString());
                }

                // setText moves the cursor, so it is put back after the last character to let
                // typing continue at the end.
                edtNickName.setSelection(edtNickName.getText().toString().length());

            }

        }


    };


    /**
     * Order matters here. Views must be bound before anything touches them, and the adapter must
     * exist before initViews attaches it to the grid. The callback is registered before the cached
     * data is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with GActivityManager lets the back and save paths close this screen through
        // finishActivity.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_user_profile_edit_new);
        ButterKnife.bind(this);

        context = this;

        presenter = new UserProfileEditActivityPresenterImpl(this, this);
        galleryItems = new ArrayList<>();
        // The grid is given its surrounding layout, and the adapter receives galleryItems and the
        // grid before initViews calls setAdapter.
        grid_gallery.setRelativeLayout(layoutGrid);
        galleryAdapter = new AnimationGridAdapter(UserProfileEditNewActivity.this, galleryItems, grid_gallery, true);

        initViews();

        setupRefreshLayout();

        registerEventCallback();

        // Fills the form straight from the local cache for the stored account, before any network
        // reload; a pull-to-refresh or refresh event fetches fresh data later.
        UserAccount account = Treasure.get(context, UserAccount.class);
        userInfo = UserData.getUserInfo(context, account.getAccount());
        List<UserInterest> userInterests = UserData.getUserInterests(context, account.getAccount());
        List<UserJob> userJobs = UserData.getUserJobs(context, account.getAccount());
        List<UserAlbum> albums = UserData.getUserAlbums(context, account.getAccount());

        fillProfile(userInfo, userInterests, userJobs);
        fillGallery(albums);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and removing the hub callback stops later events from
        // reaching this destroyed activity; eventCallBack is null only if registration never ran.
        ButterKnife.unbind(this);

        if (eventCallBack != null) {
            EventHub.getInstance().removeCallBack(eventCallBack);
        }
        galleryAdapter.unregisterEventListener();
    }

    //-----------------------------------
    //   init Ui
    //-----------------------------------
    private void initViews() {
        tvTitleRight.setText(R.string.activity_profile_edit_tv_title_right);
        tvTitleHead.setText(R.string.activity_profile_edit_title);

        grid_gallery.setAdapter(galleryAdapter);

        // Only prepares the dialog; it is shown when the birthday text is clicked.
        showBirthdayPicker(tvBirthday);

        edtNickName.addTextChangedListener(nickNameWatcher);

        // Tapping an existing tag opens the interest picker (type 1, request 111) with the current
        // tags preselected, the same as clicking the tag layout.
        layoutTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Intent intent = new Intent(context, InterestJobActivity.class);
                intent.putExtra("type", 1);
                if (layoutTag != null && layoutTag.getChildCount() > 0) {
                    List<String> tags = layoutTag.getTags();
                    StringBuilder sb = new StringBuilder();
                    for (String s : tags) {
                        sb.append(s).append("\n");
                    }
                    String temp = sb.toString();
                    // Drops the final newline: tags [a, b] become "a\nb\n" and then "a\nb". The
                    // child-count check keeps this from running on an empty string.
                    intent.putExtra("selected", temp.substring(0, temp.length() - 1));
                } else {
                    intent.putExtra("selected", "");
                }
                startActivityForResult(intent, 111);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
    }

    /**
     * Builds the date dialog. Its listener writes the chosen date into the given view and derives
     * the constellation text and icon from it.
     */
    public void showBirthdayPicker(TextView textView) {

        final TextView birthdayView = textView;

        Calendar now = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence +1. No zero padding is added, so 5
                        // March 1990 gives "1990-3-5".
                        String selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        birthdayView.setText(selectedDate);
                        //yyyy-MM-dd HH:mm:ss
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {
                            // Appends midnight so the string fits the pattern; SimpleDateFormat
                            // parsing accepts the single-digit month and day, and a parse failure
                            // leaves the constellation unchanged.
                            String selectedDateStringTimeString = selectedDate + " 00:00:00";
                            Date selectedDateTime = format.parse(selectedDateStringTimeString);  //将选定时间转化为标准日期格式
                            tvConstellation.setText(getConstellation(selectedDateTime));
                            // The icon is looked up from the constellation text just set, so both
                            // views always describe the same sign.
                            ivConstellation.setImageResource(getConstellationIcon(tvConstellation.getText().toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();

                            Logger.d("ParseException", e.toString());
                        }

                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        this.datePickerDialog.setAccentColor(context.getResources().getColor(R.color.ppt_blue));
        this.datePickerDialog.setTitle("选择出生日期");
        this.datePickerDialog.setOkText("确定");
        this.datePickerDialog.setCancelText("取消");
        // The picker opens on today and cannot go past it, so no future birthday can be chosen;
        // the year list is shown first.
        this.datePickerDialog.setMaxDate(now);
        this.datePickerDialog.showYearPickerFirst(true);
    }

    /**
     * Match the "backType" int in results from InterestJobActivity, telling interest picks (1)
     * apart from job picks (2), since both use request 111.
     */
    private static final int BACK_TYPE_INTERESTS = 1;
    private static final int BACK_TYPE_JOBS = 2;


    /**
     * Only a pull from the top reloads the profile; other directions are ignored. The spinner is
     * switched on 100 ms later and turned off by the 500 ms delayed posts in showUserInfo,
     * showGallery and fillProfile.
     */
    public void setupRefreshLayout() {
        swipyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ppt_blue));
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipyRefreshLayout.setRefreshing(true);
                            }
                        }, 100);
                        presenter.loadProfile();
                        break;
                }
            }
        });
    }

    /**
     * Creates the hub callback and keeps it in eventCallBack so onDestroy can remove this exact
     * instance.
     */
    public void registerEventCallback() {
        eventCallBack = new EventCallBack() {

            @Override
            public void onPostPhoto(PostPhotoEvent event) {
                // A sent photo reloads the first gallery page from the presenter. A received event
                // with a path removes the matching cached album entry instead.
                if (event.isSent()) {
                    presenter.loadGallery(1, null);
                } else if (event.isReceived()) {
                    if (event.getPath() != null) {
                        UserAccount account = Treasure.get(context, UserAccount.class);
                        List<UserAlbum> userAlbums = UserData.getUserAlbums(context, account.getAccount());
                        if (userAlbums != null && userAlbums.size() > 0) {
                            for (int i = 0; i < userAlbums.size(); i++) {
                                // The path is compared with the album photo id as text. Only the
                                // first match is removed, saved back to the cache and redrawn;
                                // with no match, the cache and grid stay as they are.
                                if (String.valueOf(userAlbums.get(i).getAlbumPhotoId2()).equals(event.getPath())) {
                                    userAlbums.remove(i);
                                    UserData.saveUserAlbums(context, account.getAccount(), userAlbums);
                                    fillGallery(userAlbums);
                                    return;
                                }
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }

            @Override
            public void onRefresh(RefreshEvent event) {
                // Only a refreshing event triggers a reload; any other refresh event does nothing.
                if (event.isRefreshing()) {
                    presenter.loadProfile();
                }
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    @OnClick({R.id.tv_birthday, R.id.layout_from, R.id.layout_job, R.id.layout_tag, R.id.view_add_tag, R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        // A fast repeat click is dropped before any case runs, so no screen is opened twice.
        if (CrazyClick.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_left:
                GActivityManager.getInstance().finishActivity(UserProfileEditNewActivity.this);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.iv_title_right:
                // Gathers the form into one ProfileStatus. Interests, jobs and origin come from
                // the saved-result fields, not the views; name, birthday and sign come from the
                // views.
                ProfileStatus profileStatus = new ProfileStatus();

                profileStatus.setHeadId(String.valueOf(userInfo.getAvatarId()));
                profileStatus.setName(edtNickName.getText().toString());
                // The date text gets a midnight time added. An empty birthday therefore becomes "
                // 00:00:00".
                profileStatus.setBirthday(tvBirthday.getText().toString() + " 00:00:00");

                profileStatus.setProvince(province);
                profileStatus.setProvinceId(provinceId);
                profileStatus.setCity(city);
                profileStatus.setCityId(cityId);
                profileStatus.setArea(area);
                profileStatus.setAreaId(areaId);

                profileStatus.setInteresttrings(selectedInterests == null ? null : selectedInterests);
                profileStatus.setJobStrings(selectedJobs == null ? null : selectedJobs);
                profileStatus.setSign(edtSign.getText().toString());

                // On success, the presenter calls onSaveSuccess, which closes the screen.
                presenter.saveProfile(profileStatus);
                break;
            case R.id.tv_birthday:
                if (datePickerDialog != null) {
                    datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                }
                break;
            case R.id.layout_from:
                // Origin picker; its result arrives under request 1010 with the display text,
                // names and ids.
                Intent intent1 = new Intent(context, ComeFromPickerActivity.class);
                startActivityForResult(intent1, 1010);
                break;
            case R.id.layout_tag:
                Intent intent2 = new Intent(context, InterestJobActivity.class);
                intent2.putExtra("type", 1);
                if (layoutTag != null && layoutTag.getChildCount() > 0) {
                    List<String> tags = layoutTag.getTags();
                    StringBuilder sb = new StringBuilder();
                    for (String s : tags) {
                        sb.append(s).append("\n");
                    }
                    String temp = sb.toString();
                    intent2.putExtra("selected", temp.substring(0, temp.length() - 1));
                } else {
                    intent2.putExtra("selected", "");
                }
                startActivityForResult(intent2, 111);
                break;
            case R.id.view_add_tag:
                Logger.d("view_add_tag", "on click");
                Intent intent3 = new Intent(context, InterestJobActivity.class);
                intent3.putExtra("type", 1);
                // The add-tag view always opens the picker with nothing preselected, unlike a tag
                // click.
                intent3.putExtra("selected", "");
                startActivityForResult(intent3, 111);
                break;
            case R.id.layout_job:
                Intent intent4 = new Intent(context, InterestJobActivity.class);
                intent4.putExtra("type", 2);
                // Passes the shown job text, titles joined by newlines, as the preselection. The
                // result comes back under request 111 with backType 2.
                intent4.putExtra("selected", this.tvJob.getText());
                startActivityForResult(intent4, 111);
                break;

        }
    }


    /**
     * Branches are tested in order. The UCrop error branch therefore catches any request code that
     * no earlier branch took, such as a failed crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 211 && resultCode == RESULT_OK) {
            // Only the first selected path is cropped: square, no larger than the screen width on
            // either side, saved as JPEG at quality 80.
            selectedImagePaths = intent.getStringArrayListExtra("select_result");
            if (selectedImagePaths != null) {
                cropMode = "0";
                UserAccount account = Treasure.get(context, UserAccount.class);
                UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
                int maxWidth = getResources().getDisplayMetrics().widthPixels;
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(ContextCompat.getColor(this, R.color.ppt_blue));
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.ppt_blue));
                options.setHideBottomControls(true);
                options.setCompressionQuality(80);
                // The output name joins the current milliseconds and the user id, so every crop
                // writes a new file in the app directory.
                cropOutputPath = APIService.appDir + System.currentTimeMillis() + userInfo.getUserId() + "-cut-pic.jpg";
                UCrop.of(Uri.fromFile(new File(selectedImagePaths.get(0))), Uri.fromFile(new File(cropOutputPath)))
                        .withMaxResultSize(maxWidth, maxWidth)
                        .withAspectRatio(1f, 1f)
                        .withOptions(options)
                        .start(this);
            }
        } else if (requestCode == 100) { // 拍照
            if (resultCode == RESULT_OK) {
                UserAccount account = Treasure.get(context, UserAccount.class);
                UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
                // The camera image is cropped square like a picked image, but without the size cap
                // or quality setting.
                if (cameraFile != null) {
                    cropMode = "1";
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(ContextCompat.getColor(this, R.color.ppt_blue));
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.ppt_blue));
                    options.setHideBottomControls(true);
                    cropOutputPath = APIService.appDir + System.currentTimeMillis() + userInfo.getUserId() + "-cut-pic.jpg";
                    UCrop.of(Uri.fromFile(cameraFile), Uri.fromFile(new File(cropOutputPath)))
                            .withAspectRatio(1f, 1f)
                            .withOptions(options)
                            .start(this);
                }
            } else {
                // A cancelled capture deletes the camera file; cameraFile is cleared only when
                // delete reports success.
                while (cameraFile != null && cameraFile.exists()) {
                    if (cameraFile.delete()) {
                        cameraFile = null;
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(intent);

            // UCrop returns a Uri, which is turned back into a file path so the presenter uploads
            // by path.
            cropOutputPath = getPathFromUri(context, resultUri);

            presenter.uploadPhoto(cropOutputPath);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(intent);
            ToastUtil.showToast(context, "图片裁剪失败！ " + cropError);
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // "titles" is expected to be a serialized List<PickModel>.
            switch (bundle.getInt("backType")) {
                case BACK_TYPE_INTERESTS:
                    List<PickModel> interestDatas = new ArrayList<>();
                    interestDatas.addAll((List<PickModel>) bundle.getSerializable("titles"));
                    StringBuilder sb = new StringBuilder();
                    List<String> tempTags = new ArrayList<>();
                    for (PickModel model : interestDatas) {
                        sb.append(model.getTitle()).append("\n");
                        tempTags.add(model.getTitle());
                    }
                    String temp = sb.toString();
                    // The add-tag view is hidden while any tag is shown and visible again when the
                    // pick returns none.
                    layoutTag.setTags(tempTags);

                    if (layoutTag.getTags() != null && layoutTag.getTags().size() > 0) {
                        viewAddTag.setVisibility(View.GONE);
                    } else {
                        viewAddTag.setVisibility(View.VISIBLE);
                    }

                    selectedInterests.clear();
                    // The interest list is taken again from the same "titles" extra, so it holds
                    // the same picks that were just drawn as tags.
                    selectedInterests.addAll((List<PickModel>) bundle.getSerializable("titles"));

                    break;
                case BACK_TYPE_JOBS:
                    List<PickModel> jobDatas = new ArrayList<>();
                    jobDatas.addAll((List<PickModel>) bundle.getSerializable("titles"));

                    StringBuilder sb2 = new StringBuilder();
                    for (PickModel model : jobDatas) {
                        sb2.append(model.getTitle()).append("\n");
                    }
                    String temp2 = sb2.toString();
                    // An empty job list leaves temp2 as "", which is shown as is.
                    tvJob.setText(temp2.isEmpty() ? "" : temp2.substring(0, temp2.length() - 1));

                    selectedJobs.clear();
                    selectedJobs.addAll((List<PickModel>) bundle.getSerializable("titles"));

                    break;
                default:
                    break;

            }
        } else if (requestCode == 1010 && resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // Shows the picker's text and stores the province and city names and ids that the save
            // click sends.
            tvFrom.setText(bundle.getString("content"));
            province = bundle.getString("province");
            provinceId = bundle.getLong("provinceId");
            city = bundle.getString("city");
            cityId = bundle.getLong("cityId");
        }
    }


    /**
     * Turns a Uri into a file path. A null Uri gives null, and file or scheme-less Uris give their
     * path. Content Uris are queried for the media DATA column, which yields null when there is no
     * cursor, no row or no such column; any other scheme also gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri == null) {
            return filePath;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                return filePath;
            }
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index > -1) {
                    filePath = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * Keeps the passed profile but reads interests, jobs and albums from the local cache, then
     * stops the refresh spinner after 500 ms.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        UserAccount account = Treasure.get(context, UserAccount.class);
        List<UserInterest> userInterests = UserData.getUserInterests(context, account.getAccount());
        List<UserJob> userJobs = UserData.getUserJobs(context, account.getAccount());
        List<UserAlbum> albums = UserData.getUserAlbums(context, account.getAccount());

        fillProfile(userInfo, userInterests, userJobs);
        fillGallery(albums);

        swipyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipyRefreshLayout.setRefreshing(false);
            }
        }, 500l);
    }

    /**
     * Refills the grid from presenter data; totalCount is not used. A non-empty list replaces the
     * items and a null list leaves only the add item; an empty non-null list leaves the grid
     * untouched.
     */
    @Override
    public void showGallery(int totalCount, List<GalleryModel> datas) {
        if (galleryItems != null) {
            if (datas != null && datas.size() > 0) {
                galleryItems.clear();
                galleryItems.addAll(datas);

                // Fewer than six photos get an extra item whose image url is "add". So 4 photos
                // show 5 cells, while 6 photos show exactly 6.
                if (datas.size() < 6) {
                    GalleryModel.ImageBean bean = new GalleryModel.ImageBean();
                    bean.setUrl("add");
                    GalleryModel gm = new GalleryModel();
                    gm.setImage(bean);
                    galleryItems.add(gm);
                }
                galleryAdapter.notifyDataSetChanged();
            }
            if (datas == null) {
                galleryItems.clear();
                GalleryModel.ImageBean bean = new GalleryModel.ImageBean();
                bean.setUrl("add");
                GalleryModel gm = new GalleryModel();
                gm.setImage(bean);
                galleryItems.add(gm);
                galleryAdapter.notifyDataSetChanged();
            }
        }

        swipyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipyRefreshLayout.setRefreshing(false);
            }
        }, 500l);
    }

    /**
     * Closes through GActivityManager with the same slide-out animation as the back button.
     */
    @Override
    public void onSaveSuccess() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void showAlbumPhotos(List<AlbumPhoto> datas) {

    }


    /**
     * Writes cached data into the form. A null userInfo leaves the profile views as they are,
     * while interests and jobs are still applied.
     */
    private void fillProfile(UserInfo userInfo, List<UserInterest> userInterests, List<UserJob> userJobs) {
        if (userInfo != null) {
            edtNickName.setText(userInfo.getNickName());

            // Any sex value other than "M" shows the female icon.
            if (userInfo.getSex().equals("M")) {
                ivSex.setImageResource(R.drawable.imformation_sex_male);
            } else {
                ivSex.setImageResource(R.drawable.imformation_sex_female);
            }

            tvId.setText(userInfo.getIdentify());
            // Keeps the first ten characters, the yyyy-MM-dd part: "1990-03-05 00:00:00" becomes
            // "1990-03-05".
            tvBirthday.setText(TextUtils.isEmpty(userInfo.getBirthday()) ? "" : userInfo.getBirthday().substring(0, 10));
            tvConstellation.setText(userInfo.getConstellation() == null ? "" : userInfo.getConstellation());

            ivConstellation.setImageResource(getConstellationIcon(tvConstellation.getText().toString()));

            edtSign.setText(userInfo.getSign() == null ? "" : userInfo.getSign());

            StringBuilder fromTextSb = new StringBuilder();
            // Joins the non-null parts with spaces: province "A", no city and area "C" give "A C".
            // All three null give empty text.
            if (userInfo.getProvince() == null && userInfo.getCity() == null && userInfo.getArea() == null) {
                tvFrom.setText("");
            } else {
                if (userInfo.getProvince() != null) {
                    fromTextSb.append(userInfo.getProvince()).append(" ");
                }
                if (userInfo.getCity() != null) {
                    fromTextSb.append(userInfo.getCity()).append(" ");
                }
                if (userInfo.getArea() != null) {
                    fromTextSb.append(userInfo.getArea());
                }
                tvFrom.setText(fromTextSb.toString());
            }
        }

        // A non-null list always hides the add-tag view, even when it is empty; only a null list
        // clears the tags and shows it.
        if (userInterests != null) {
            StringBuilder sb = new StringBuilder();
            List<String> tempTags = new ArrayList<>();
            for (UserInterest model : userInterests) {
                sb.append(model.readName()).append("\n");
                tempTags.add(model.readName());
            }
            String temp = sb.toString();

            layoutTag.setTags(tempTags);

            viewAddTag.setVisibility(View.GONE);
        } else {
            layoutTag.removeAllViews();
            viewAddTag.setVisibility(View.VISIBLE);
        }

        // Job names are shown one per line, with the last newline removed.
        if (userJobs != null) {
            StringBuilder sb2 = new StringBuilder();
            for (UserJob model : userJobs) {
                sb2.append(model.readName()).append("\n");
            }
            String temp2 = sb2.toString();
            // An empty non-null job list shows as empty text.
            tvJob.setText(temp2.isEmpty() ? "" : temp2.substring(0, temp2.length() - 1));
        } else {
            tvJob.setText("");
        }


        swipyRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipyRefreshLayout.setRefreshing(false);
            }
        }, 500l);
    }

    /**
     * Builds grid items from cached albums, narrowing the long image and album photo ids to int.
     * Like showGallery, it adds an "add" item below six entries, and it shows only that item when
     * the list is null or empty.
     */
    private void fillGallery(List<UserAlbum> albums) {
        if (galleryItems != null) {
            if (albums != null && albums.size() > 0) {
                galleryItems.clear();
                for (UserAlbum userAlbum : albums) {
                    GalleryModel gm = new GalleryModel();
                    GalleryModel.ImageBean bean = new GalleryModel.ImageBean();
                    bean.setId((int) userAlbum.getImageId2());
                    bean.setUrl(userAlbum.getImageUrl2());
                    gm.setImage(bean);
                    gm.setImageId((int) userAlbum.getAlbumPhotoId2());
                    gm.setAvatar(userAlbum.isAvatar());
                    galleryItems.add(gm);
                }
                if (albums.size() < 6) {
                    GalleryModel.ImageBean bean = new GalleryModel.ImageBean();
                    bean.setUrl("add");
                    GalleryModel gm = new GalleryModel();
                    gm.setImage(bean);
                    galleryItems.add(gm);
                }
            } else {
                galleryItems.clear();
                GalleryModel.ImageBean bean = new GalleryModel.ImageBean();
                bean.setUrl("add");
                GalleryModel gm = new GalleryModel();
                gm.setImage(bean);
                galleryItems.add(gm);
            }
            galleryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a date to a constellation name by month, stepping to the next sign after a cutoff day.
     * For example, 25 January gives index 1 and 10 January gives index 0. 25 December gives 12,
     * which is out of range and falls back to index 0.
     */
    public String getConstellation(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String[] constellationArr = {"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] constellationEdgeDay = {22, 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22};
        // 当月最后一天仍属上一星座的日期
        if (day > new int[]{19, 18, 20, 20, 20, 21, 22, 22, 22, 22, 21, 21}[month]) {
            month = month + 1;
        }
        // Only a December date past its cutoff reaches 12 here; it wraps to the first entry.
        if (month < 0 || month > 11) {
            return constellationArr[0];
        }

        return constellationArr[month];
    }


    /**
     * Matched to zodiacIcons by position: the name at index i uses the icon at index i, so both
     * arrays must keep the same order.
     */
    String[] zodiacNames = {
            "水瓶座",
            "双鱼座",
            "白羊座",
            "金牛座",
            "双子座",
            "巨蟹座",
            "狮子座",
            "处女座",
            "天秤座",
            "天蝎座",
            "射手座",
            "摩羯座",
    };

    Integer[] zodiacIcons = {
            R.drawable.imformation_con_aquarius,
            R.drawable.imformation_con_pisces,
            R.drawable.imformation_con_aries,
            R.drawable.imformation_con_taurus,
            R.drawable.imformation_con_gemini,
            R.drawable.imformation_con_cancer,
            R.drawable.imformation_con_leo,
            R.drawable.imformation_con_virgo,
            R.drawable.imformation_con_libra,
            R.drawable.imformation_con_scorpius,
            R.drawable.imformation_con_sagittarius,
            R.drawable.imformation_con_capricorn
    };

    /**
     * Returns the icon at the index of the first name that the text contains. Text with no listed
     * name, including empty text, gets the yellow star drawable.
     */
    private int getConstellationIcon(String Constellation) {
        int zodiacConResId = 0;
        for (int i = 0; i < zodiacNames.length; i++) {
            if (Constellation.contains(zodiacNames[i])) {
                zodiacConResId = zodiacIcons[i];
                return zodiacConResId;
            }
            continue;
        }

        if (zodiacConResId == 0) {
            zodiacConResId = R.drawable.profile_yellow_star;
        }

        return zodiacConResId;

    }


}
