/*
 * Shows the signed-in user's QR business card and lets them look up other users. onCreate binds
 * the views, creates the presenter, wires the search field, registers an event callback and reads
 * the stored user. It then fills the name and ID and encodes "PPT_ID:" plus the ID into a QR
 * image, with the avatar as logo through a Picasso target. A lookup can start from the keyboard
 * search action, the search icon or a scan result. Each path validates the input, refuses the
 * user's own ID or phone, and calls presenter.searchUser, which answers through showUserQrCode or
 * onSearchFailed. The search panel slides over the card and back press closes it first. onDestroy
 * releases the bindings, the callback and the pending image load.
 */
package com.syrovan.poclient.aui.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GRegUtils;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileNewActivity;
import com.syrovan.poclient.aui.viewmodel.activity.main.QRCodeActivityView;
import com.syrovan.poclient.bpresenter.main.impl.QRCodeActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.SwitchFragmentEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.common.util.WeChatUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

/**
 * Description:二维码名片
 */
public class QRCodeActivity extends BaseActivity implements QRCodeActivityView {



    /**
     * Set to this in onCreate so the anonymous listeners and the Picasso target can reach
     * resources and services.
     */
    private Context context;
    @Bind(R.id.include_title)
    RelativeLayout globalTitle;
    @Bind(R.id.iv_title_left)
    ImageView iv_title_left;
    @Bind(R.id.tv_title_head)
    TextView tv_title_head;
    @Bind(R.id.layout_search)
    FrameLayout layoutSearch;
    @Bind(R.id.edt_search_friend)
    EditText edt_search_friend;
    @Bind(R.id.iv_search_friend)
    ImageView iv_search_friend;
    @Bind(R.id.layout_qrcode)
    RelativeLayout layoutQRCode;

    @Bind(R.id.img_zxing)
    ImageView img_zxing;
    @Bind(R.id.tv_zxing_name)
    TextView tv_zxing_name;
    @Bind(R.id.tv_zxing_id)
    TextView tv_zxing_id;

    @Bind(R.id.btn_zxing_scan) Button btn_zxing_scan;
    @Bind(R.id.btn_zxing_search) Button btn_zxing_search;
    @Bind(R.id.btn_zxing_contact) Button btn_zxing_contact;
    @Bind(R.id.btn_zxing_share) Button btn_zxing_share;




    private QRCodeActivityPresenterImpl presenter;
    /**
     * Kept in a field so onDestroy removes the same instance that registerEventCallBack added.
     */
    private EventCallBack eventCallBack;
    /**
     * Filled by loadUserInfo. The QR target reads it to build the encoded content and the share
     * button reads it to decide whether sharing is possible, so it stays null when no stored user
     * is found.
     */
    private String pptId;
    private String avatarUrl;
    private String userName;
    /**
     * Created in onCreate. The share button uses it only to check whether WeChat is installed.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with the manager lets finishActivity(this) elsewhere in the class close this
        // screen.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_qrcode);
        // Must follow setContentView, because the bound ids are looked up in the layout it
        // inflates. The helpers called below rely on these fields being set.
        ButterKnife.bind(this);
        // Assigned before loadUserInfo, since the QR target may run synchronously from there and
        // reads context for the QR size.
        context = this;
        presenter = new QRCodeActivityPresenterImpl(this, this);

        initTitleAndSearch();
        registerEventCallBack();
        wxApi = WeChatUtil.createApi(context.getApplicationContext());
        loadUserInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Closes any progress indicator the presenter still shows, so it does not outlive the
        // window.
        presenter.dismissProgress();
        EventHub.getInstance().removeCallBack(eventCallBack);
        // an avatar arriving after this would draw the QR code into unbound views
        Picasso.with(this).cancelRequest(qrCodeTarget);
    }


    private void initTitleAndSearch() {

        //设置标题头
        tv_title_head.setText(R.string.activity_add_friend_title);
        //软键盘监听
        edt_search_friend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    //搜索
                    String searchKeyWord = edt_search_friend.getText().toString();
                    // Typed input may be either a user ID or a phone number. Anything else gets
                    // the invalid-ID toast and no request is made.
                    if (GRegUtils.isUserId(searchKeyWord)
                            || GRegUtils.isPhoneNumber(searchKeyWord)) {

                        //从Preference中读取账号
                        UserAccount userAccount = Treasure.get(context, UserAccount.class);
                        // With no stored record for the account, the self-check is skipped and the
                        // search goes ahead.
                        UserInfo info = UserData.getUserInfo(context, userAccount.getAccount());
                        if (info != null) {
                            // Searching for oneself is caught by comparing against both the stored
                            // identify value and the account's phone.
                            if (searchKeyWord.equals(info.getIdentify()) || searchKeyWord.equals
                                    (userAccount.getPhone())) {
                                //显示提示toast
                                ToastUtil.showToast(context, R.string.activity_add_friend_toast_error_self);
                            } else {
                                presenter.searchUser(edt_search_friend.getText().toString());
                            }
                        } else {
                            presenter.searchUser(edt_search_friend.getText().toString());
                        }

                    } else {
                        ToastUtil.showToast(context, R.string.activity_add_friend_toast_error_id);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });


    }

    private void registerEventCallBack() {
        // Any SwitchFragmentEvent closes this screen, whatever the event carries. The log text
        // says a chat needs the conversation page uncovered.
        eventCallBack = new EventCallBack() {

            @Override
            public void onSwitchFragment(SwitchFragmentEvent event) {
                super.onSwitchFragment(event);
                Logger.d("聊天后需要返回会话页面，请关掉在其上面的页面");
                GActivityManager.getInstance().finishActivity(QRCodeActivity.this);
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    private void loadUserInfo() {

        //从Preference中读取账号
        UserAccount userAccount = Treasure.get(this, UserAccount.class);
        // When no record exists for the stored account, nothing below runs. The name, ID and QR
        // image stay empty and pptId stays null.
        UserInfo sUserInfo = UserData.getUserInfo(this, userAccount.getAccount());

        if (sUserInfo != null) {
            userName = sUserInfo.getNickName();
            pptId = sUserInfo.getIdentify();
            avatarUrl = sUserInfo.getAvatarUrl();

            tv_zxing_name.setText(userName != null ? userName : "");
            // For an ID of 1001 the label reads "ID: 1001". A null ID gives an empty label.
            tv_zxing_id.setText(pptId != null ? "ID: " + pptId : "");

            if (avatarUrl != null && !avatarUrl.equals("")) {
                // An avatar is loaded only when the URL is non-null and non-empty; otherwise
                // the QR code is built without it.
                Picasso.with(this).load(avatarUrl).into(qrCodeTarget);
            } else {
                // Calls the target directly with no bitmap, so the QR code is built at once and
                // without a logo.
                qrCodeTarget.onBitmapLoaded(null, null);
            }
        }


    }

    /**
     * QRCode的Picasso加载器 用来动态加载Bitmap
     */
    private Target qrCodeTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // With pptId 1001 the content is "PPT_ID:1001". onActivityResult expects this same
            // seven-character prefix on scanned codes.
            String content = "PPT_ID:" + pptId;
            if (!content.equals("")) {
                // getDimension returns pixels as a float, and the cast drops the fraction.
                int QRCodeWidth = (int) context.getResources().getDimension(R.dimen
                        .activity_add_friend_iv_qrcode_width);
                Logger.t("QRCodeActivity").d("QRCodeWidth: " + String.valueOf(QRCodeWidth));
                // The avatar bitmap, when present, is used as the logo; without it the code
                // has no logo. Width and height both use the same
                // dimension, giving a square image.
                Bitmap qrcodeBitmap = EncodingUtils.createQRCode(content, QRCodeWidth, QRCodeWidth,
                        bitmap);
                // A null result leaves whatever the image view already showed.
                if (qrcodeBitmap != null) {
                    img_zxing.setImageBitmap(qrcodeBitmap);
                }
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failed avatar download falls back to the logo-less QR code instead of leaving the
            // image empty.
            onBitmapLoaded(null, null);
        }

        // No placeholder is shown while the avatar loads.
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * 从扫描页返回后获得的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");

            // A missing result is treated as empty, so it fails the prefix test below and shows
            // the invalid-code toast.
            if (result == null) {
                result = "";
            }

            if (!result.contains("PPT_ID:")) {
                ToastUtil.showToast(QRCodeActivity.this, getString(R.string.activity_add_friend_toast_error_code));
                return;
            }

            // Drops the first seven characters, the length of "PPT_ID:", so "PPT_ID:1001" becomes
            // "1001".
            result = result.substring(7);

            //result为扫描信息
            if (GRegUtils.isUserId(result)) {

                //从Preference中读取账号
                UserAccount userAccount = Treasure.get(context, UserAccount.class);
                UserInfo info = UserData.getUserInfo(context, userAccount.getAccount());
                // The same self-check as the typed search, so scanning one's own card shows the
                // self toast and sends no request.
                if (info != null) {
                    if (result.equals(info.getIdentify()) || result.equals(userAccount.getPhone
                            ())) {
                        //显示提示toast
                        ToastUtil.showToast(context, R.string.activity_add_friend_toast_error_self);
                    } else {
                        presenter.searchUser(result);
                    }
                } else {
                    presenter.searchUser(result);
                }

            } else {
                ToastUtil.showToast(QRCodeActivity.this, getString(R.string
                        .activity_add_friend_toast_error_id));
            }


        }
    }

    @Override
    public void showUserQrCode(UserModel model, boolean isFriend) {
        // Clears the search text before opening the profile, so returning here starts from an
        // empty field.
        edt_search_friend.setText("");
        Logger.d("get other user", model.toString());
        Intent intent = new Intent(context, OtherProfileNewActivity.class);
        Bundle extra = new Bundle();
        // OtherProfileNewActivity receives the found user under "userModel" and the relationship
        // flag under "isFriend".
        extra.putSerializable("userModel", model);
        extra.putBoolean("isFriend", isFriend);
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    @Override
    public void onSearchFailed() {
        // A failed lookup shows the same message as malformed input.
        ToastUtil.showToast(context, getString(R.string.activity_add_friend_toast_error_id));

    }

    /**
     * 调用微信分享弹出框
     * @param pptId 要分享的ID
     */
    private void showShareDialog(final String pptId) {
        // The dialog index decides the target. Tapping the first item (which 0) shares to Moments
        // with shareTimeline true, and the second item (which 1) shares to a single friend.
        final CharSequence[] items = {"微信朋友圈", "微信好友"};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean shareTimeline = which == 0;
                WeChatUtil.shareToWeChat(context.getApplicationContext(), pptId, shareTimeline);
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // While the search panel is showing, back only slides it away. The screen closes on a
        // later press.
        if (layoutSearch.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
            // fillAfter keeps the panel at the animation's end position until clearAnimation runs
            // in onAnimationEnd.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The title bar and QR card reappear as the slide starts, so they are visible
                    // beneath the panel while it leaves.
                    globalTitle.setVisibility(View.VISIBLE);
                    layoutQRCode.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    edt_search_friend.setText("");
                    // The retained end state is removed before hiding the panel, so GONE takes
                    // effect on a view with no animation attached.
                    layoutSearch.clearAnimation();
                    layoutSearch.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layoutSearch.startAnimation(animation);
        } else {
            // Finishing goes through the activity manager, with the same slide-out transition as
            // the title back arrow.
            GActivityManager.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @OnClick({R.id.btn_zxing_contact, R.id.iv_title_left, R.id.btn_zxing_scan, R.id
            .btn_zxing_search, R.id.layout_search, R.id.iv_search_friend, R.id.btn_zxing_share})
    public void onClick(View view) {
        // 防止快速点击
        if (CrazyClick.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_left:
                GActivityManager.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.layout_search:
                // A tap on the panel reuses the back logic. The panel is visible whenever it can
                // be tapped, so this closes it.
                onBackPressed();
                break;

            case R.id.iv_search_friend:
                String searchKeyWord = edt_search_friend.getText().toString();
                // Same rules as the keyboard search path, but the keyboard is not hidden here. A
                // null stored record again skips the self-check.
                if (GRegUtils.isUserId(searchKeyWord)
                        || GRegUtils.isPhoneNumber(searchKeyWord)) {
                    UserAccount userAccount = Treasure.get(context, UserAccount.class);
                    UserInfo info = UserData.getUserInfo(context, userAccount.getAccount());
                    if (info != null && (searchKeyWord.equals(info.getIdentify()) || searchKeyWord.equals
                            (userAccount.getPhone()))) {
                        //显示提示toast
                        ToastUtil.showToast(context, R.string.activity_add_friend_toast_error_self);
                    } else {
                        presenter.searchUser(edt_search_friend.getText().toString());
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.activity_add_friend_toast_error_id));
                }
                break;

            //扫描二维码
            case R.id.btn_zxing_scan:
                // The scanner's answer comes back through onActivityResult under the "result"
                // extra.
                startActivityForResult(new Intent(this, CaptureActivity.class), 0);
                break;

            //添加联系人
            case R.id.btn_zxing_contact:
                startActivity(new Intent(this, ContactActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            //搜索用户
            case R.id.btn_zxing_search:
                Animation animation = AnimationUtils.loadAnimation(context, R.anim
                        .push_bottom_in);
                // The panel is shown when the slide starts and the title and card are hidden only
                // when it ends, so the card stays behind the panel during the motion.
                // onBackPressed undoes these steps in reverse.
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        layoutSearch.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        globalTitle.setVisibility(View.GONE);
                        layoutQRCode.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layoutSearch.startAnimation(animation);
                break;

            case R.id.btn_zxing_share:
                // Sharing needs the WeChat app on the device. Without it a toast explains why and
                // the dialog never opens.
                if(!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToast(context, "请先安装Android微信客户端!");
                    return;
                }
                // With no loaded ID there is nothing to share, so the tap is ignored silently.
                if(pptId == null || TextUtils.isEmpty(pptId))
                    return;
                showShareDialog(this.pptId);
                break;
        }
    }

}
