/*
 * Collects the profile details for registration (avatar, nickname, birthday and sex) and forwards
 * them to SignUpActivity when the next button is pressed. Values can be prefilled from a WxUser
 * passed in the starting intent, whose head image is both displayed and downloaded to the app
 * directory. The avatar flag, nickname text, birthday text and sex string are shared state that
 * the input handlers re-check to enable or grey out the next button. Avatar picking goes through
 * the presenter; onActivityResult then hands the chosen file to UCrop and finally records the
 * cropped path. Back navigation asks for confirmation once anything but sex has been entered.
 */
package com.syrovan.poclient.aui.activity.login;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.xutil.ActionFileCallBack;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.GXHttpManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.viewmodel.activity.login.SignUpDetailActivityView;
import com.syrovan.poclient.bpresenter.login.SignUpDetailActivityPresenter;
import com.syrovan.poclient.bpresenter.login.impl.SignUpDetailActivityPresenterImpl;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.wechat.WxUser;
import com.syrovan.poclient.service.APIService;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 注册信息填写界面
 */
public class SignUpDetailActivity extends BaseActivity implements SignUpDetailActivityView, DatePickerDialog.OnDateSetListener {

    /**
     * Bound by the generated view binder during onCreate and set back to null in onDestroy, so
     * these views are usable only between those two calls.
     */
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;//左上角iView
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;//右上角iview
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;

    @Bind(R.id.iv_avatar)
    ImageView imgHead;//头像
    @Bind(R.id.edt_nickname)
    EditText edtNickname;//用户昵称
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;//生日
    @Bind(R.id.layout_sex_male)
    RelativeLayout layoutSexMale;//男性
    @Bind(R.id.layout_sex_female)
    RelativeLayout layoutSexFemale;//女性
    @Bind(R.id.tv_sex_male)
    TextView tvSexMale;
    @Bind(R.id.tv_sex_female)
    TextView tvSexFemale;
    @Bind(R.id.btn_signup_next)
    Button btn_signup_next;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Created afresh on each agreement click; only the latest dialog and its web view are kept
     * here.
     */
    WebView agreementWebView;
    Dialog agreementDialog;

    private Context context;
    private DatePickerDialog datePickerDialog;
    private SignUpDetailActivityPresenter presenter;//presenter
    /**
     * Filled from the selector result under request code 888; its first entry is the only image
     * the crop step uses.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();//选择的图片的List
    private String headId = "";//头像ID
    /**
     * Either empty, "M" or "F"; empty keeps the next button disabled.
     */
    private String sex = "";
    /**
     * Set once a head image has been downloaded or cropped; part of the enable check and of the
     * back-press test.
     */
    private boolean hasAvatar = false;
    private boolean initialized = false;
    /**
     * Forwarded as headImgPath. A WeChat download appends to it, while a completed crop replaces
     * the whole list with the cropped file alone.
     */
    private ArrayList<String> headImgPaths = new ArrayList<>();//下载的图片路径
    private WxUser wxUser;
    /**
     * Read from the starting intent's extras and forwarded unchanged when next is pressed; null if
     * no extras were given.
     */
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with the activity manager so onBackPressed and the give-up dialog can finish
        // this screen and SignUpActivity through it.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_signup_detail);
        context = this;

        // Binding must follow setContentView, and initView must follow binding, since initView
        // touches the bound views.
        ButterKnife.bind(this);
        // The presenter gets this activity both as context and as the view it reports to; avatar
        // selection is delegated to it.
        presenter = new SignUpDetailActivityPresenterImpl(this, this);

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references set up by ButterKnife.bind in onCreate.
        ButterKnife.unbind(this);
    }

    private void initView() {

        tvTitleHead.setText(R.string.activity_register_info_title);
        // The picker is built here, before any click can reach the tv_birthday case, which skips
        // opening it when it is null.
        initBirthdayPicker();

        //设置昵称输入长度30
        edtNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        //设置EditText内容改变监听
        edtNickname.addTextChangedListener(new TextWatcher() {
            // Nothing is needed before the change; both of the other callbacks re-run the enable
            // check.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Nickname, birthday, avatar flag and sex must all be filled before the next button is
            // enabled; for example, typing a nickname with no avatar yet keeps it grey.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("listen edittext on change", new Object[0]);
                if (edtNickname.getText().toString().equals("") || tvBirthday.getText().equals("") || !hasAvatar || sex.equals(""))
                    updateNextButton(false);
                else
                    updateNextButton(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d("listen edittext after change", new Object[0]);
                if (edtNickname.getText().toString().equals("") || tvBirthday.getText().equals("") || !hasAvatar || sex.equals(""))
                    updateNextButton(false);
                else
                    updateNextButton(true);
            }
        });

        // Even with a full WeChat prefill the button stays grey at this point. The download that
        // sets hasAvatar finishes later and does not re-run the check.
        updateNextButton(false);

        //接收微信信息类
        Bundle bunlde = this.getIntent().getExtras();
        // Without extras the screen starts empty and openId stays null.
        if (bunlde != null) {
            wxUser = (WxUser) bunlde.getSerializable("wx");
            openId = bunlde.getString("openId");
            if (wxUser != null) {
                String headurl = wxUser.getHeadimgurl();
                // The same URL is shown at once through Picasso and separately saved to disk,
                // since only file paths are forwarded in headImgPath.
                if (headurl != null && !TextUtils.isEmpty(headurl)) {
                    loadHeadImageUrl(headurl);
                    downloadHeadImage(headurl);
                }

                // WxUser sex 1 maps to "M" and 2 to "F"; any other value leaves sex empty and both
                // options unselected. sex is assigned before updateSexSelection because that
                // method's enable check reads it.
                if (wxUser.getSex() == 1) {
                    sex = "M";
                    updateSexSelection(true);
                } else if (wxUser.getSex() == 2) {
                    sex = "F";
                    updateSexSelection(false);
                }
                edtNickname.setText(wxUser.getNickname());
                // Places the cursor after the prefilled nickname.
                edtNickname.setSelection(edtNickname.getText().toString().length());
            }
        }

    }


    private void loadHeadImageUrl(String headUrl) {
        // fit with centerInside scales the image so it lies wholly inside the avatar view's
        // measured size.
        Picasso.with(context).load(headUrl).fit().centerInside().into(imgHead);
    }

    private void downloadHeadImage(String url) {
        // The millisecond timestamp in the file name keeps repeated downloads from overwriting one
        // another in appDir.
        final String filePath = APIService.appDir + "wechat" + System.currentTimeMillis() + "-image.jpg";
        GBaseHttpParams params = new GBaseHttpParams(url);
        Map<String, String> headMap = new HashMap<>();
        // Asks the server for raw bytes rather than a page.
        headMap.put("Accept", "application/octet-stream");
        params.addParams(headMap);
        GXHttpManager.downloadFile(filePath, params, new ActionFileCallBack() {
            // The path is recorded and hasAvatar set as soon as the stream arrives, before success
            // is reported. The next button is not re-evaluated here, so the avatar counts only at
            // the next input change.
            @Override
            public void onStreamReceived(InputStream stream) {
                Logger.d("down file touch down", filePath);
                headImgPaths.add(filePath);

                hasAvatar = true;
            }

            @Override
            public void onSuccess(int code, String response) {
                Logger.d("down file success", response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are only logged; hasAvatar and headImgPaths keep whatever the stream
                // callback already set.
                Logger.d("down file failure", msg);
            }

            @Override
            public void onError() {
                Logger.d("down file network error", new Object[0]);
            }
        });
    }


    /**
     * 初始化生日选择Dialog
     */
    public void initBirthdayPicker() {
        // The default and the latest selectable date are the same day 18 years back: opened on 1
        // March of year Y, the picker shows 1 March of Y-18 and rejects any later day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 18);
        datePickerDialog = DatePickerDialog.newInstance(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(context.getResources().getColor(R.color.ppt_blue));
        datePickerDialog.setTitle("选择出生日期");
        datePickerDialog.setOkText("确定");
        datePickerDialog.setCancelText("取消");
        datePickerDialog.setMaxDate(c);
        datePickerDialog.showYearPickerFirst(true);

        // tv_birthday is made unclickable while the picker is open, so cancelling has to restore
        // it here.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvBirthday.setClickable(true);
            }

        });
    }


    /**
     * 设置生日
     *
     * @param datePickerDialog
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1; 5 March 1990 is written as 1990-3-5,
        // without zero padding.
        tvBirthday.setText(year + "-" + (month + 1) + "-" + day);
        Logger.d("listen tvbirth", new Object[0]);
        // The birthday itself is not re-checked because it was just set.
        if (edtNickname.getText().toString().equals("") || !hasAvatar || sex.equals("")) {
            updateNextButton(false);
        } else
            updateNextButton(true);
        tvBirthday.setClickable(true);

    }

    /**
     * 加载头像
     *
     * @param filePaths
     */
    public void loadHeadImageFile(ArrayList<String> filePaths) {
        // Only the first path is shown; an empty list or a blank first path leaves the current
        // image as it is.
        if (filePaths.size() > 0 && !TextUtils.isEmpty(filePaths.get(0))) {
            Picasso.with(context).load(new File(filePaths.get(0))).fit().centerInside().into(imgHead);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选取图片返回
        if (requestCode == 888 && resultCode == RESULT_OK) {
            selectedImagePaths = data.getStringArrayListExtra("select_result");
            try {
                // get(0) on an empty list throws, which the catch turns into the same toast as a
                // missing file.
                if (selectedImagePaths != null && new File(selectedImagePaths.get(0)).exists()) {
                    //UCrop配置
                    int edge = getResources().getDisplayMetrics().widthPixels;
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(ContextCompat.getColor(this, R.color.ppt_blue));
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.ppt_blue));
                    options.setHideBottomControls(true);
                    // Draws a circular dimmed mask over the square crop area; the aspect ratio
                    // below keeps the crop square.
                    options.setCircleDimmedLayer(true);
                    options.setCompressionQuality(60);
                    //设置源图片路径和输出图片路径
                    UCrop.of(Uri.fromFile(new File(selectedImagePaths.get(0))),
                            Uri.fromFile(new File(APIService.appDir, System.currentTimeMillis() + "-cut-pic.jpg")))
                            .withAspectRatio(1.0F, 1.0F).withMaxResultSize(edge, edge).withOptions(options).start(this);


                } else {

                    Logger.d("getPicFromSelectorError, path is null or file not exist", new Object[0]);
                    ToastUtil.showToast(context, "无法加载指定图片");
                }

            } catch (Exception e) {
                Logger.d("getPicFromSelectorError: " + e.toString(), new Object[0]);
                ToastUtil.showToast(context, "无法加载指定图片");
            }
        }
        //头像裁剪Result
        else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop output is a file URI built from appDir, so getPathFromUri takes its file
            // branch and returns the plain path.
            final Uri resultUri = UCrop.getOutput(data);
            ArrayList<String> picPath = new ArrayList<>();
            picPath.add(getPathFromUri(context, resultUri));
            loadHeadImageFile(picPath);
            // Replaces any downloaded WeChat path, so only the cropped image is forwarded.
            headImgPaths = picPath;
            Logger.d("listen avatar", new Object[0]);
            hasAvatar = true;
            // hasAvatar was just set, so only the other three fields are checked.
            if (edtNickname.getText().toString().equals("") || tvBirthday.getText().equals("") || sex.equals(""))
                updateNextButton(false);
            else
                updateNextButton(true);


        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is caught by its result code alone, whatever the request code.
            ToastUtil.showToast(context, "无法加载指定图片");
        }
    }

    /***
     * 设置性别背景
     *
     * @param isMale
     */
    private void updateSexSelection(boolean isMale) {
        // The selected side gets a blue (male) or pink (female) half-round background and the
        // selected text color, and the other side turns gray. Callers must set sex first because
        // the enable check below reads it.
        if (isMale) {
            layoutSexMale.setBackgroundResource(R.drawable.bg_round_half_left_blue);
            tvSexMale.setTextColor(context.getResources().getColor(R.color.register_sex_selected));

            layoutSexFemale.setBackgroundResource(R.drawable.bg_round_half_right_gray);
            tvSexFemale.setTextColor(context.getResources().getColor(R.color.register_sex_unselected));
        } else {
            layoutSexMale.setBackgroundResource(R.drawable.bg_round_half_left_gray);
            tvSexMale.setTextColor(context.getResources().getColor(R.color.register_sex_unselected));

            layoutSexFemale.setBackgroundResource(R.drawable.bg_round_half_right_pink);
            tvSexFemale.setTextColor(context.getResources().getColor(R.color.register_sex_selected));
        }
        if (edtNickname.getText().toString().equals("") || tvBirthday.getText().equals("") || !hasAvatar || sex.equals("")) {
            updateNextButton(false);
        } else
            updateNextButton(true);
    }

    /**
     * @param context 根据URI获得路径
     * @param uri
     * @return
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Returns null for a null URI, an unknown scheme, an empty cursor or a missing DATA
        // column; a URI without a scheme is treated as a bare path.
        String path = null;
        if (null != uri) {
            String scheme = uri.getScheme();
            if (scheme == null)
                path = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Content URIs are resolved through the media store's DATA column.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * 点击后退按钮时触发
     */
    @Override
    public void onBackPressed() {
        // 如果用户已经有输入的内容，就弹出Dialog提醒，再次确认退出登录
        if (hasAvatar || !edtNickname.getText().toString().equals("") || !tvBirthday.getText().equals(""))
            showGiveUpDialog();
        //如果用户没有输入任何内容，就直接退出登录
        else {
            // Choosing only a sex doesn't count as input, so such a user leaves without the
            // dialog. Both this screen and SignUpActivity are finished through the activity
            // manager.
            GActivityManager.getInstance().finishActivity(SignUpActivity.class);
            GActivityManager.getInstance().finishActivity(this);
        }
    }


    /**
     * 监听点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_birthday, R.id.iv_avatar, R.id.layout_sex_male, R.id.layout_sex_female, R.id.btn_signup_next, R.id.tv_agreement, R.id.iv_title_left})
    public void onClick(View view) {
        // One handler serves all seven bound clicks, which it tells apart by view id.
        switch (view.getId()) {
            case R.id.tv_birthday:
                if (datePickerDialog != null) {
                    // Blocks repeated opens until the picker reports a date or is cancelled.
                    tvBirthday.setClickable(false);
                    String birthday = tvBirthday.getText().toString();
                    String year;
                    String mouth;
                    String day;
                    // Only a 10-character birthday is parsed back into the picker. 1990-12-25
                    // reopens at that date, whereas 1990-3-5 is shorter and the picker keeps its
                    // earlier state.
                    if (!TextUtils.isEmpty(birthday) && birthday.length() >= 10) {
                        year = birthday.substring(0, 4);
                        mouth = birthday.substring(5, 7);
                        day = birthday.substring(8, 10);
                        Logger.d("get year", year);
                        Logger.d("get mouth", mouth);
                        Logger.d("get day", day);
                        // initialize also switches the callback to birthdayListener, so later
                        // picks update the text through it instead of through onDateSet.
                        datePickerDialog.initialize(birthdayListener, Integer.parseInt(year), Integer.parseInt(mouth) - 1, Integer.parseInt(day));
                    }
                    datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                }
                break;
            case R.id.iv_avatar:
                // mkdir creates only the last directory level. The list is cleared before it is
                // handed to the presenter.
                File folderFolder = new File(APIService.appDir);
                if (!folderFolder.exists()) {
                    folderFolder.mkdir();
                }
                selectedImagePaths.clear();
                presenter.onItemsSelected(selectedImagePaths);
                break;
            case R.id.layout_sex_male:
                sex = "M";
                updateSexSelection(true);
                break;
            case R.id.layout_sex_female:
                sex = "F";
                updateSexSelection(false);
                break;
            case R.id.btn_signup_next:
                // The bundle carries every collected field. REORDER_TO_FRONT brings an existing
                // SignUpActivity forward instead of stacking a new one.
                Intent intent = new Intent();
                intent.setClass(SignUpDetailActivity.this, SignUpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("headId", headId);
                bundle.putStringArrayList("headImgPath", headImgPaths);
                bundle.putString("nickName", edtNickname.getText().toString());
                bundle.putString("birthday", tvBirthday.getText().toString());
                bundle.putString("sex", sex);
                bundle.putString("openId", openId);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                // Slides the next screen in from the right.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tv_agreement:
                showAgreementDialog();
                break;
            case R.id.iv_title_left:
                // The title's back arrow shares the hardware back logic, including the give-up
                // dialog.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike onDateSet, this listener only writes the text; it neither re-runs the enable check
     * nor makes tv_birthday clickable again.
     */
    DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            String diaBirthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            tvBirthday.setText(diaBirthday);
        }
    };


    /**
     * 根据参数的数值改变Button的颜色
     *
     * @param b
     */
    private void updateNextButton(boolean b) {
        // Disabling also makes the button unclickable, so its click case cannot run until every
        // field passes the check.
        if (b) {
            btn_signup_next.setClickable(true);
            btn_signup_next.setBackgroundResource(R.drawable.btn_round_blue);
        } else {
            btn_signup_next.setClickable(false);
            btn_signup_next.setBackgroundResource(R.drawable.bg_round_gray);
        }
    }

    /**
     * 弹出放弃注册确认Dialog
     */
    private void showGiveUpDialog() {

        // The positive button finishes both sign-up screens through the activity manager; the
        // negative button only dismisses the dialog and leaves the input intact.
        final MaterialDialog materialDialog = new MaterialDialog(this);

        materialDialog
                .setTitle(R.string.activity_register_info_dialog_give_up_title)
                .setMessage(R.string.activity_register_info_dialog_give_up_message)
                .setPositiveButton(R.string.activity_register_info_dialog_give_up_positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        GActivityManager.getInstance().finishActivity(SignUpActivity.class);
                        GActivityManager.getInstance().finishActivity(SignUpDetailActivity.this);
                    }
                })
                .setNegativeButton(R.string.activity_register_info_dialog_give_up_negative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                })
        ;

        materialDialog.show();

    }


    /***
     * 显示用户协议
     */
    private void showAgreementDialog() {
        // A new dialog and WebView are built on each call, replacing the fields' previous
        // references.
        agreementDialog = new Dialog(this);
        agreementDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        agreementDialog.setContentView(R.layout.layout_webview_dialog);
        agreementDialog.setCancelable(true);
        agreementWebView = (WebView) agreementDialog.findViewById(R.id.wv_agreement);
        // Clears the cache so the page is fetched fresh each time it opens.
        agreementWebView.clearCache(true);
        agreementWebView.loadUrl("http://m.baidu.com");
        agreementWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        Button btnCloseWebview = (Button) agreementDialog.findViewById(R.id.btn_close_webview);
        // Closing only dismisses the dialog; cancelable is true, so back or an outside tap also
        // closes it.
        btnCloseWebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementDialog.dismiss();
            }
        });
        agreementDialog.show();
    }

}
