/*
 * Lets the current account edit its profile: nickname, birthday with its derived star sign, home
 * region, interests, jobs, sign text, and a drag-reorderable photo grid. onCreate binds views,
 * builds the grid and an EventHub callback, then fills everything from locally stored user data;
 * the presenter and events later refill it through showUserInfo, showGallery and fillGallery.
 * Photo, region, interest and job choices run in other activities whose results come back through
 * onActivityResult, where photos pass through a square crop before upload. Saving packs the fields
 * into a ProfileStatus for the presenter, and on success the detail screen opens and this one
 * finishes.
 */
package com.syrovan.poclient.aui.activity.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.adapter.DraggableGridAdapter;
import com.syrovan.poclient.aui.viewmodel.activity.user.UserProfileEditActivityView;
import com.syrovan.poclient.bpresenter.user.impl.UserProfileEditActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.CloseMaryPopupEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PickPhotoEvent;
import com.syrovan.poclient.common.EventBus.PostPhotoEvent;
import com.syrovan.poclient.common.EventBus.RefreshEvent;
import com.syrovan.poclient.common.EventBus.ViewBigPhotoEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.json.PickModel;
import com.syrovan.poclient.model.data.json.ProfileStatus;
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
 * Implements the view interface so the presenter built in onCreate can call back with user info,
 * gallery data and save success.
 */
public class UserProfileEditDragActivity extends BaseActivity implements UserProfileEditActivityView {

    /**
     * These fields are filled by the binder during ButterKnife.bind in onCreate, and set back to
     * null by unbind in onDestroy.
     */
    @Bind(R.id.iv_title_left) ImageView ivTitleLeft;
    @Bind(R.id.iv_icon_right) ImageView ivIconRight;
    @Bind(R.id.iv_title_right) ImageView ivTitleRight;
    @Bind(R.id.tv_title_right) TextView tvTitleRight;
    @Bind(R.id.tv_title_head) TextView tvTitleHead;
    @Bind(R.id.layout_grid) RelativeLayout layoutGrid;
    @Bind(R.id.grid_gallery) RecyclerView mRecyclerView;
    @Bind(R.id.layout_nickname) RelativeLayout layoutNickname;
    @Bind(R.id.edt_nickname) EditText edtNickName;
    @Bind(R.id.layout_birthday) RelativeLayout layoutBirthday;
    @Bind(R.id.tv_birthday) TextView tvBirthday;
    @Bind(R.id.tv_constellation) TextView tvConstellation;
    @Bind(R.id.layout_from) RelativeLayout layoutFrom;
    @Bind(R.id.iv_arrow_from) ImageView ivArrowFrom;
    @Bind(R.id.tv_from) TextView tvFrom;
    @Bind(R.id.layout_interest) RelativeLayout layoutInterest;
    @Bind(R.id.iv_arrow_interest) ImageView ivArrowInterest;
    @Bind(R.id.tv_interest) TextView tvInterest;
    @Bind(R.id.layout_job) RelativeLayout layoutJob;
    @Bind(R.id.iv_arrow_job) ImageView ivArrowJob;
    @Bind(R.id.tv_job) TextView tvJob;
    @Bind(R.id.layout_sign) RelativeLayout layoutSign;
    @Bind(R.id.edt_sign) EditText edtSign;

    /**
     * Last user record shown. onCreate loads it from local data, and showUserInfo replaces it.
     */
    private UserInfo userInfo;
    /**
     * Backing list for gridAdapter. It is created in setupRecyclerView and mutated in place,
     * followed by notifyDataSetChanged, so the adapter keeps seeing the same instance; the fill
     * methods do nothing while it is null.
     */
    private List<GalleryModel> galleryModels;

    private RecyclerView.LayoutManager layoutManager;
    private DraggableGridAdapter gridAdapter;
    /**
     * The drag manager's wrapper around gridAdapter. This, not gridAdapter, is what the
     * RecyclerView is given.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewDragDropManager dragDropManager;

    private Context context;
    private DatePickerDialog birthdayDialog;
    private UserProfileEditActivityPresenterImpl presenter;
    private EventCallBack eventCallBack;

    private DraggableGridAdapter.OnPlusClickListener plusClickListener;

    /**
     * Camera output file. After a request-100 result it is cropped when non-null, and deleted when
     * the result is not OK.
     */
    private File tempPhotoFile;
    /**
     * cropOutputPath is first the crop destination, then is overwritten with the path resolved
     * from the crop result before upload. cropSource is "0" for gallery picks and "1" for camera
     * shots.
     */
    private String cropOutputPath , cropSource;
    private List<String> selectedPaths;

    /**
     * Interests and jobs sent on save. They start empty and are replaced only from picker results
     * (request 111), so a save before any pick sends empty lists.
     */
    private List<PickModel> selectedInterests = new ArrayList<>();
    private List<PickModel> selectedJobs = new ArrayList<>();

    /**
     * Region values sent on save. Only province and city, with their ids, are updated, from
     * request 1010; area and areaId keep "" and 0.
     */
    private long provinceId = 0, cityId = 0, areaId = 0;
    private String province = "" , city = "", area = "";
    /**
     * True while a large-photo preview is visible, as reported by ViewBigPhotoEvent. onBackPressed
     * then closes the preview instead of leaving the screen.
     */
    private boolean previewing = false;
    /**
     * Passed to the image selector as its default selection. It starts empty.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Caps the nickname at 30 characters by trimming any overflow in afterTextChanged.
     */
    TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String editNickName = s.toString();
            // Example: pasting 35 characters makes the loop drop the last 5. The setText below
            // fires this watcher again with 30 characters, which passes the check, so the re-entry
            // stops at once.
            if (editNickName.length() > 30) {
                Logger.d("输入的昵称字数多于30个", new Object[0]);
                while (editNickName.length() > 30) {
                    editNickName = editNickName.substring(0, editNickName.length() - 1);
                }
                edtNickName.setText(editNickName);
                // setText puts the cursor at the start, so it is moved back to the end of the
                // trimmed text.
                edtNickName.setSelection(editNickName.length());
                ToastUtil.showToast(context, "昵称过长");
            }
        }
    };

    /**
     * Same trimming as the nickname watcher, with a limit of 60 characters and its own toast.
     */
    TextWatcher signWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String editSign = s.toString();
            if (editSign.length() > 60) {
                Logger.d("输入的简介字数多于60个", new Object[0]);
                while (editSign.length() > 60) {
                    editSign = editSign.substring(0, editSign.length() - 1);
                }
                edtSign.setText(editSign);
                edtSign.setSelection(editSign.length());
                ToastUtil.showToast(context, "个人简介请控制在60个字符之内");
            }
        }
    };

    /**
     * Installed by birthdayDialog.initialize when an existing birthday is parsed in onClick. It
     * writes an unpadded date, e.g. year 1990, monthOfYear 2, day 5 gives "1990-3-5", because
     * monthOfYear is 0-based. SimpleDateFormat accepts single-digit month and day, so the parse
     * still succeeds.
     */
    DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
            String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            tvBirthday.setText(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date1 = sdf.parse(date + " 00:00:00");
                tvConstellation.setText(getConstellation(date1));
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.d("ParseException", e.toString());
            }
            // Re-enables the birthday row, which onClick disabled while the dialog was open.
            layoutBirthday.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        // The window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_user_profile_edit_drag);
        ButterKnife.bind(this);
        context = this;
        presenter = new UserProfileEditActivityPresenterImpl(this, this);

        initViews();
        setupRecyclerView();
        setupEventCallBack();

        // Fields are first filled from data stored locally for the current account; later
        // presenter callbacks can replace them.
        UserAccount account = Treasure.get(context, UserAccount.class);
        userInfo = UserData.getUserInfo(context, account.getAccount());
        List<UserInterest> interests = UserData.getUserInterests(context, account.getAccount());
        List<UserJob> jobs = UserData.getUserJobs(context, account.getAccount());
        List<AlbumPhoto> albumPhotos = UserData.getAlbumPhotos(context, account.getAccount());
        fillUserData(userInfo,interests,jobs);
        fillGallery(albumPhotos);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        if (birthdayDialog != null && birthdayDialog.isVisible()) {
            birthdayDialog.dismiss();
            birthdayDialog = null;
        }
        if (eventCallBack != null)
            EventHub.getInstance().removeCallBack(eventCallBack);
        gridAdapter.unregisterEventListener();
    }

    /**
     * Builds the birthday dialog here but does not show it; onClick shows it when the birthday row
     * is tapped.
     */
    private void initViews() {
        ivIconRight.setImageResource(R.drawable.title_right_tick);
        tvTitleHead.setText("编辑信息");
        showBirthdayPicker(tvBirthday);
        edtNickName.addTextChangedListener(nickNameWatcher);
        edtSign.addTextChangedListener(signWatcher);

    }

    /**
     * Builds the birthday dialog once. Its start date and its max date are both today minus 18
     * years, same day and month, so later dates can't be picked. Its own listener writes into the
     * given TextView and updates the star sign; onClick can later replace it with birthdayListener
     * through initialize. Cancelling re-enables the birthday row.
     */
    public void showBirthdayPicker(final TextView textView) {
        final Calendar calendar = Calendar.getInstance();
        // The same calendar instance supplies the initial year, month and day, and is then passed
        // to setMaxDate.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        birthdayDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                textView.setText(date);
                layoutBirthday.setClickable(true);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date1 = sdf.parse(date + " 00:00:00");
                    tvConstellation.setText(getConstellation(date1));
                } catch (ParseException e) {
                    e.printStackTrace();
                    Logger.d("ParseException", e.toString());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        birthdayDialog.setAccentColor(context.getResources().getColor(R.color.ppt_blue));
        birthdayDialog.setTitle("选择出生日期");
        birthdayDialog.setOkText("确定");
        birthdayDialog.setCancelText("取消");
        birthdayDialog.setMaxDate(calendar);
        birthdayDialog.showYearPickerFirst(true);
        birthdayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                layoutBirthday.setClickable(true);
            }
        });

    }

    /**
     * Sets up a 3-column vertical staggered grid whose items can be dragged. A drag starts only
     * after a 750 ms long press, never on plain movement, and the dragged item is drawn at 1.3x
     * scale, rotated 15 degrees, with a shadow.
     */
    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        dragDropManager = new RecyclerViewDragDropManager();
        final NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.material_shadow_z3);
        dragDropManager.setDraggingItemShadowDrawable(drawable);
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setLongPressTimeout(750);
        dragDropManager.setDragStartItemAnimationDuration(250);
        dragDropManager.setDraggingItemScale(1.3f);
        dragDropManager.setDraggingItemRotation(15f);
        galleryModels = new ArrayList<>();
        // The adapter is given galleryModels itself, which is why the fill methods edit that list
        // instead of replacing it.
        gridAdapter = new DraggableGridAdapter(this, galleryModels);

        // The RecyclerView gets the drag manager's wrapped adapter, so the manager can handle
        // moves around gridAdapter.
        wrappedAdapter = dragDropManager.createWrappedAdapter(gridAdapter);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(wrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        // Below Lollipop, a shadow decoration is added to the items.
        if (!isLollipopOrLater()) {
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.material_shadow_z1)));
        }

        // Attached only after the layout manager, wrapped adapter and animator are set on the
        // RecyclerView.
        dragDropManager.attachRecyclerView(mRecyclerView);
        // A tap on the grid's plus tile opens the same image selector used for PickPhotoEvent.
        plusClickListener = new DraggableGridAdapter.OnPlusClickListener() {
            @Override
            public void onPlusClick() {
                Logger.d("打开图片选择器", new Object[0]);
                openImageSelector();
            }
        };
        gridAdapter.setPlusClickListener(plusClickListener);
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Registers one callback with the EventHub singleton. onDestroy removes it through the stored
     * eventCallBack field.
     */
    public void setupEventCallBack() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onPostPhoto(PostPhotoEvent postPhotoEvent) {
                // A sent photo makes the presenter reload the gallery. A received one with a path
                // rebuilds the grid from the locally stored album instead.
                if(postPhotoEvent.isSent()){
                    presenter.loadGallery(1,null);
                }else if(postPhotoEvent.isReceived()){
                    if(postPhotoEvent.getPath() != null){
                        //获取相册照片
                        UserAccount account = Treasure.get(context, UserAccount.class);
                        List<AlbumPhoto> albumPhotos = UserData.getAlbumPhotos(context, account.getAccount());
                        fillGallery(albumPhotos);
                    }
                }

            }

            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                // Only an event reporting that a refresh is in progress reloads the profile.
                if(refreshEvent.isRefreshing()){
                    presenter.loadProfile();
                }
            }

            @Override
            public void onPickPhoto(PickPhotoEvent pickPhotoEvent) {
                Logger.d("打开图片选择器", new Object[0]);
                openImageSelector();
            }

            @Override
            public void onViewBigPhoto(ViewBigPhotoEvent bigPhotoEvent) {
                previewing = bigPhotoEvent.isVisible();
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    /**
     * Branches are tested in order: 211 image selector, 100 camera, UCrop.REQUEST_CROP upload,
     * UCrop.RESULT_ERROR for any request not matched earlier, 111 interests or jobs, 1010 region.
     * Any other combination does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 211
                && resultCode == RESULT_OK) {
            // Only the first path is cropped; the selector is opened with max_select_count 1.
            selectedPaths =
                    data.getStringArrayListExtra("select_result");
            if (selectedPaths != null) {
                //从相册选择图片拉起裁剪功能
                cropSource = "0";
                UserAccount account = Treasure.get(context, UserAccount.class);
                UserInfo info = UserData.getUserInfo(context, account.getAccount());

                // The crop result is square and at most the screen width on each side, e.g. 1080
                // by 1080 on a 1080-pixel-wide screen. JPEG quality 60 is set on this gallery path
                // only.
                final int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(ContextCompat.getColor(UserProfileEditDragActivity.this, R.color.ppt_blue));
                options.setStatusBarColor(ContextCompat.getColor(UserProfileEditDragActivity.this, R.color.ppt_blue));
                options.setHideBottomControls(true);
                options.setCompressionQuality(60);
                // The name is appDir, then the current millis, then the user id, then
                // "-cut-pic.jpg", with no separators. For example, millis 123456 and id 42 give
                // appDir + "12345642-cut-pic.jpg".
                cropOutputPath = APIService.appDir + String.valueOf(System.currentTimeMillis()) + info.getId() + "-cut-pic.jpg";
                UCrop uCrop = UCrop.of(Uri.fromFile(new File(selectedPaths.get(0))), Uri.fromFile(new File(cropOutputPath))).withMaxResultSize(mScreenWidth, mScreenWidth);
                uCrop = uCrop.withAspectRatio(1.0f, 1.0f).withOptions(options);
                uCrop.start(UserProfileEditDragActivity.this);
            }

        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                UserAccount account = Treasure.get(context, UserAccount.class);
                UserInfo info = UserData.getUserInfo(context, account.getAccount());
                if (tempPhotoFile != null) {
                    //拍照之后拉起裁剪功能
                    cropSource = "1";
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(ContextCompat.getColor(UserProfileEditDragActivity.this, R.color.ppt_blue));
                    options.setStatusBarColor(ContextCompat.getColor(UserProfileEditDragActivity.this, R.color.ppt_blue));
                    options.setHideBottomControls(true);
                    cropOutputPath = APIService.appDir + String.valueOf(System.currentTimeMillis()) + info.getId() + "-cut-pic.jpg";
                    // The camera path crops to 1:1 but sets no maximum size or compression
                    // quality.
                    UCrop uCrop = UCrop.of(Uri.fromFile(tempPhotoFile), Uri.fromFile(new File(cropOutputPath)));
                    uCrop = uCrop.withAspectRatio(1.0f, 1.0f).withOptions(options);
                    uCrop.start(UserProfileEditDragActivity.this);
                }
            } else {
                // On a cancelled or failed camera result, the temp file is deleted. The loop
                // repeats until a delete succeeds, which nulls the field, or the file no longer
                // exists.
                while (tempPhotoFile != null && tempPhotoFile.exists()) {
                    if (tempPhotoFile.delete())
                        tempPhotoFile = null;
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop's output Uri is turned into a file path by getPathFromUri and handed to the
            // presenter for upload.
            final Uri resultUri = UCrop.getOutput(data);
            //拿到裁剪后的图片，上传
            cropOutputPath = getPathFromUri(context, resultUri);
            presenter.uploadPhoto(cropOutputPath);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtil.showToast(context, "无法加载指定图片");
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // backType 1 carries interests and 2 carries jobs, both under "titles". Any other
            // value changes nothing before refreshSelections.
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            switch (bundle.getInt("backType")) {
                case 1:
                    List<PickModel> interests = new ArrayList<>();
                    List<PickModel> interestTitles = (List<PickModel>) bundle.getSerializable("titles");
                    if (interestTitles != null && interestTitles.size() > 0) {
                        interests.addAll(interestTitles);
                        StringBuilder builder = new StringBuilder();
                        for (PickModel s : interests) {
                            // Titles are joined with a trailing space each, then the last
                            // character is cut. For example, "A" and "B" become "A B " and then "A
                            // B". Jobs below use "\n" the same way.
                            builder.append(s.getTitle() + " ");
                        }
                        String interestString = builder.toString();
                        tvInterest.setText(interestString.substring(0, interestString.length() - 1));
                        // The selection is replaced with the returned list. A null or empty list
                        // clears both the text and the selection.
                        selectedInterests.clear();
                        selectedInterests.addAll(interestTitles);
                    } else {
                        tvInterest.setText("");
                        selectedInterests.clear();
                    }
                    break;
                case 2:
                    List<PickModel> jobs = new ArrayList<>();
                    List<PickModel> jobTitles = (List<PickModel>) bundle.getSerializable("titles");
                    if (jobTitles != null && jobTitles.size() > 0) {
                        jobs.addAll(jobTitles);
                        StringBuilder builder = new StringBuilder();
                        for (PickModel s : jobs) {
                            builder.append(s.getTitle() + "\n");
                        }
                        String jobString = builder.toString();
                        tvJob.setText(jobString.substring(0, jobString.length() - 1));

                        selectedJobs.clear();
                        selectedJobs.addAll(jobTitles);
                    } else {
                        tvJob.setText("");
                        selectedJobs.clear();
                    }

                    break;
            }
            refreshSelections();
        } else if (requestCode == 1010 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // The shown text is the "content" extra. Province and city, with their ids, are kept
            // for the next save.
            tvFrom.setText(bundle.getString("content"));
            province = bundle.getString("province");
            provinceId = bundle.getLong("provinceId");
            city = bundle.getString("city");
            cityId = bundle.getLong("cityId");
            refreshSelections();
        }


    }

    /**
     * Opens the selector for a single image, with the camera option shown. Its result returns
     * under request 211 above.
     */
    public void openImageSelector() {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list",selectedPhotos);
        startActivityForResult(intent, 211);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Resolves a Uri to a file path. A null Uri gives null; a null or "file" scheme gives the
     * Uri's path; a "content" scheme gives the DATA column of the first row of the query; any
     * other scheme gives null. The cursor is closed once it has been read.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {
        String filePath = null;
        if (uri != null) {
            final String scheme = uri.getScheme();
            if (scheme == null)
                filePath = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    @Override
    public void showUserInfo(UserInfo info) {
        userInfo = info;
        UserAccount account = Treasure.get(context, UserAccount.class);
        List<UserInterest> interests = UserData.getUserInterests(context, account.getAccount());
        List<UserJob> jobs = UserData.getUserJobs(context, account.getAccount());
        List<AlbumPhoto> albumPhotos = UserData.getAlbumPhotos(context, account.getAccount());
        fillUserData(info,interests,jobs);
        fillGallery(albumPhotos);
    }

    @Override
    public void showGallery(int code,List<GalleryModel> modelList) {
        //刷新数据
        if(galleryModels != null){
            if(modelList != null && modelList.size() > 0){
                galleryModels.clear();
                galleryModels.addAll(modelList);
                if (modelList.size() < 6) {
                    GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                    imageBean.setUrl("add");
                    GalleryModel galleryModel = new GalleryModel();
                    galleryModel.setImage(imageBean);
                    galleryModels.add(galleryModel);
                }
                gridAdapter.notifyDataSetChanged();
            }
            if(modelList == null) {
                galleryModels.clear();
                GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                imageBean.setUrl("add");
                GalleryModel galleryModel = new GalleryModel();
                galleryModel.setImage(imageBean);
                galleryModels.add(galleryModel);
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveSuccess() {
        startActivity(new Intent(context, UserProfileDetailNewActivity.class));
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void showAlbumPhotos(List<AlbumPhoto> modelList) {
        fillGallery(modelList);
    }

    /**
     * A null info skips the basic fields, but interests and jobs are still rebuilt. The birthday
     * keeps its first ten characters, the yyyy-MM-dd part of a "yyyy-MM-dd HH:mm:ss" value, so a
     * non-empty birthday must be at least that long.
     */
    private void fillUserData(UserInfo info, List<UserInterest> interests, List<UserJob> jobs) {
        //基本信息
        if (info != null) {
            edtNickName.setText(info.getNickName());
            tvBirthday.setText(!TextUtils.isEmpty(info.getBirthday()) ? info.getBirthday().substring(0,10) : "");
            tvConstellation.setText(info.getConstellation() == null ? "" : info.getConstellation());
            edtSign.setText(info.getSign() == null ? "" : info.getSign());

            StringBuilder builder = new StringBuilder();
            // Region text joins the non-null parts, each followed by a space except area. For
            // example, province P, no city and area A give "P A". All three null give empty text.
            if (info.getProvince() == null && info.getCity() == null && info.getArea() == null) {
                tvFrom.setText("");
            } else {
                if (info.getProvince() != null)
                    builder.append(info.getProvince()).append(" ");
                if (info.getCity() != null)
                    builder.append(info.getCity()).append(" ");
                if (info.getArea() != null)
                    builder.append(info.getArea());
                tvFrom.setText(builder.toString());
            }
        }

        //兴趣
        if (interests != null) {
            StringBuilder builder = new StringBuilder();
            for (UserInterest interest : interests) {
                // Only entries whose readSelected() is 1 are listed; the last separator is cut
                // afterwards.
                if (interest.readSelected() == 1) {
                    builder.append(interest.readName()).append(" ");
                }
            }
            String interestString = builder.toString();
            if (!TextUtils.isEmpty(interestString))
                tvInterest.setText(interestString.substring(0, interestString.length() - 1));
            else
                tvInterest.setText("");
        } else {
            tvInterest.setText("");
        }

        //职业
        if (jobs != null) {
            StringBuilder builder = new StringBuilder();
            for (UserJob job : jobs) {
                if (job.readSelected() == 1) {
                    builder.append(job.getName()).append("\n");
                }
            }
            String jobString = builder.toString();
            if (!TextUtils.isEmpty(jobString))
                tvJob.setText(jobString.substring(0, jobString.length() - 1));
            else
                tvJob.setText("");
        } else {
            tvJob.setText("");
        }

        refreshSelections();
    }

    /**
     * Rebuilds the grid from album photos with the avatar photo moved to the front, then adds a
     * plus tile (id 7, url "add") when there are fewer than 6 photos. Example: three photos with
     * the second as avatar give avatar, first, third, plus. A null or empty list leaves only the
     * plus tile.
     */
    private void fillGallery(List<AlbumPhoto> albumPhotos) {
        //相册照片
        if(galleryModels != null){
            if (albumPhotos != null && albumPhotos.size() > 0) {
                galleryModels.clear();
                GalleryModel headGallery = null;
                for (int i = 0; i < albumPhotos.size(); i++) {
                    AlbumPhoto photo = albumPhotos.get(i);
                    GalleryModel galleryModel = new GalleryModel();
                    // The id is the photo's index in albumPhotos, so the avatar keeps its original
                    // index after being moved to the front.
                    galleryModel.setId(i);
                    GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                    imageBean.setId((int) photo.getImageId());
                    imageBean.setUrl(photo.getImageUrl());
                    galleryModel.setImage(imageBean);
                    galleryModel.setImageId((int) photo.getAlbumPhotoId());
                    galleryModel.setAvatar(photo.isAvatar());
                    if(!photo.isAvatar())
                        galleryModels.add(galleryModel);
                    else
                        headGallery = galleryModel;
                }
                // When several photos are flagged as avatar, only the last one seen is put first;
                // the earlier ones are not added at all.
                if(headGallery != null)
                    galleryModels.add(0,headGallery);
                if (albumPhotos.size() < 6) {
                    GalleryModel galleryModel = new GalleryModel();
                    galleryModel.setId(7);
                    GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                    imageBean.setUrl("add");
                    galleryModel.setImage(imageBean);
                    galleryModels.add(galleryModel);
                }
            }else {
                galleryModels.clear();
                GalleryModel galleryModel = new GalleryModel();
                galleryModel.setId(7);
                GalleryModel.ImageBean imageBean = new GalleryModel.ImageBean();
                imageBean.setUrl("add");
                galleryModel.setImage(imageBean);
                galleryModels.add(galleryModel);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The 0-based month selects the sign that starts that month's range. A day past that month's
     * cutoff in the inline array moves to the next sign. Example: month 0, day 25 exceeds 19,
     * giving index 1. Month 11, day 25 exceeds 21, giving index 12, which falls outside 0..11 and
     * so returns constellationArr[0].
     */
    public String getConstellation(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        String[] constellationArr = {"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] constellationEdgeDay = {22, 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22};
        int index = month;

        // 当月星座的最后一天
        if (day > (new int[]{19, 18, 20, 20, 20, 21, 22, 22, 22, 22, 21, 21})[month]) {
            index = index + 1;
        }
        //返回index
        return (index >= 0 && index <= 11) ? constellationArr[index] : constellationArr[0];
    }

    /**
     * Shows a dialog wrapping the given view. Only the positive button runs the callback; the
     * negative button has none.
     */
    private void showEditDialog(String title , View view,MaterialDialog.SingleButtonCallback callback){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.positiveColor(getResources().getColor(R.color.ppt_blue));
        builder.positiveText("确定");
        builder.negativeColor(getResources().getColor(R.color.ppt_most_black));
        builder.negativeText("取消");
        builder.title(title);
        builder.customView(view,true);
        builder.onPositive(callback);
        builder.show();

    }

    @OnClick({R.id.iv_title_left , R.id.iv_title_right ,
            R.id.layout_birthday , R.id.layout_from , R.id.layout_interest , R.id.layout_job})
    public void onClick(View view) {
        if (!CrazyClick.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_title_left:
                    startActivity(new Intent(context,UserProfileDetailNewActivity.class));
                    GActivityManager.getInstance().finishActivity(this);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case R.id.iv_title_right:
                    // A blank nickname (after trim) blocks the save. The untrimmed text is what
                    // gets sent.
                    if(TextUtils.isEmpty(edtNickName.getText().toString().trim())){
                        ToastUtil.showToast(context,"昵称不能为空");
                        return;
                    }
                    ProfileStatus status = new ProfileStatus();
                    // The head image is the first grid entry's image id; fillGallery puts the
                    // avatar there when one exists.
                    status.setHeadId(String.valueOf(galleryModels.get(0).getImageId()));
                    status.setName(edtNickName.getText().toString());
                    // The birthday text gets a zero time appended. Empty text is sent as just "
                    // 00:00:00".
                    status.setBirthday(tvBirthday.getText().toString() + " 00:00:00");

                    status.setProvince(province);
                    status.setProvinceId(provinceId);
                    status.setCity(city);
                    status.setCityId(cityId);
                    status.setArea(area);
                    status.setAreaId(areaId);
                    status.setInteresttrings(selectedInterests != null ? selectedInterests : null);
                    status.setJobStrings(selectedJobs != null ? selectedJobs : null);
                    status.setSign(edtSign.getText().toString());

                    presenter.saveProfile(status);
                    break;
                case R.id.layout_nickname:
                    // The nickname dialog's cursor drawable is set through reflection on a
                    // TextView field. If that fails, the exception is ignored and the default
                    // cursor stays.
                    final EditText editText = new EditText(context);
                    editText.setHint("昵称不能为空");
                    editText.setText(edtNickName.getText().toString());
                    editText.setBackgroundDrawable(null);
                    try {
                        Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        f.setAccessible(true);
                        f.set(editText, R.drawable.edt_cursor);
                    } catch (Exception ignored) {
                    }
                    showEditDialog("昵称", editText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            String input =  editText.getText().toString();
                            // Empty input is rejected with a toast, and the current nickname is
                            // kept.
                            if(TextUtils.isEmpty(input)){
                                ToastUtil.showToast(context,"昵称不能为空");
                            }else{
                                edtNickName.setText(input);
                            }
                        }
                    });
                    break;
                case R.id.layout_interest:
                    // The picker's preselection comes from the interests stored locally, not from
                    // selectedInterests. So picks made earlier on this screen but not yet saved
                    // are not shown as selected.
                    UserAccount account = Treasure.get(context, UserAccount.class);
                    List<UserInterest> interests = UserData.getUserInterests(context, account.getAccount());
                    ArrayList<String> interestStrings = new ArrayList<>();
                    if (interests != null && interests.size() > 0) {
                        for (UserInterest interest : interests) {
                            if (interest.readSelected() == 1) {
                                interestStrings.add(interest.readName());
                            }
                        }
                    }
                    Intent interestIntent = new Intent(context, InterestJobActivity.class);
                    // Type 1 asks for interests and type 2 for jobs. Both come back under request
                    // 111 and are told apart by backType.
                    interestIntent.putExtra("type", 1);
                    interestIntent.putStringArrayListExtra("selected", interestStrings);
                    startActivityForResult(interestIntent, 111);

                    break;
                case R.id.layout_job:
                    UserAccount account1 = Treasure.get(context, UserAccount.class);
                    List<UserJob> jobs = UserData.getUserJobs(context, account1.getAccount());
                    ArrayList<String> jobStrings = new ArrayList<>();
                    if (jobs != null && jobs.size() > 0) {
                        for (UserJob job : jobs) {
                            if (job.readSelected() == 1) {
                                jobStrings.add(job.getName());
                            }
                        }
                    }
                    Intent jobIntent = new Intent(context, InterestJobActivity.class);
                    jobIntent.putExtra("type", 2);
                    jobIntent.putStringArrayListExtra("selected", jobStrings);
                    startActivityForResult(jobIntent, 111);

                    break;
                case R.id.layout_birthday:
                    // Returns without showing when no dialog was built. The row is disabled until
                    // the dialog's set or cancel listener enables it again.
                    if (birthdayDialog == null || birthdayDialog.isInLayout())
                        return;
                    layoutBirthday.setClickable(false);
                    String date = tvBirthday.getText().toString();
                    // A birthday text is read back from the fixed positions of yyyy-MM-dd, with
                    // the month made 0-based. Shorter text, such as the unpadded "1990-3-5" the
                    // listeners write, is skipped, and the dialog keeps its earlier date and
                    // listener.
                    if (!TextUtils.isEmpty(date) && date.length() >= 10) {
                        String y = date.substring(0, 4);
                        String m = date.substring(5, 7);
                        String d = date.substring(8, 10);
                        Logger.d("get year: " + y, new Object[0]);
                        Logger.d("get mouth: " + m, new Object[0]);
                        Logger.d("get day: " + d, new Object[0]);
                        birthdayDialog.initialize(birthdayListener, Integer.parseInt(y), Integer.parseInt(m) - 1, Integer.parseInt(d));
                    }
                    birthdayDialog.show(getFragmentManager(), "Datepickerdialog");
                    break;
                case R.id.layout_from:
                    Intent intent = new Intent(context, ComeFromPickerActivity.class);
                    startActivityForResult(intent, 1010);
                    break;
                case R.id.layout_sign:
                    // The local edtSign shadows the field, so the callback writes to the field
                    // through UserProfileEditDragActivity.this.
                    final EditText edtSign = new EditText(context);
                    edtSign.setText(this.edtSign.getText().toString());
                    edtSign.setBackgroundDrawable(null);
                    try {
                        Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        f.setAccessible(true);
                        f.set(edtSign, R.drawable.edt_cursor);
                    } catch (Exception ignored) {
                    }
                    showEditDialog("简介", edtSign, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            String s =  edtSign.getText().toString();
                            UserProfileEditDragActivity.this.edtSign.setText(s);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The body is empty, so the calls after each selection change have no effect.
     */
    private void refreshSelections(){
    }

    @Override
    public void onBackPressed() {
        if (previewing)
            EventHub.getInstance().post(new CloseMaryPopupEvent());
        else {
            GActivityManager.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

}
