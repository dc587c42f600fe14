/*
 * Shows the About screen: a title, the installed version label and four rows. A click is first
 * filtered by CrazyClick.isFastClick and then dispatched by view id. The back arrow closes the
 * screen, two rows open a web page in a dialog, one asks the presenter for a version check, and
 * one opens HomePageActivity. The presenter answers through the AboutActivityView callbacks
 * showUpToDate or showAppInfo. The activity registers itself with GActivityManager in onCreate and
 * is finished through that same manager on back.
 */
package com.syrovan.poclient.aui.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.viewmodel.activity.setting.AboutActivityView;
import com.syrovan.poclient.bpresenter.setting.impl.AboutActivityPresenterImpl;
import com.syrovan.poclient.common.util.ApkUpdateUtils;
import com.syrovan.poclient.common.util.AppVersionUtil;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;

public class AboutActivity extends BaseActivity implements AboutActivityView {

    @Bind(R.id.iv_title_left)
    ImageView iv_title_left;

    @Bind(R.id.tv_title_head)
    TextView tv_title_head;

    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Bind(R.id.layout_agreement)
    RelativeLayout layoutAgreement;

    @Bind(R.id.layout_check_version)
    RelativeLayout layoutCheckVer;

    @Bind(R.id.layout_introduction)
    RelativeLayout layoutIntroduction;

    @Bind(R.id.layout_contact_us)
    RelativeLayout layoutContactUs;

    /**
     * webView and webDialog hold the latest dialog only; each showWebDialog call replaces both
     * with new instances.
     */
    WebView webView;

    Dialog webDialog;

    /**
     * Set to this activity in onCreate before the presenter and setupViews use it.
     */
    private Context context;

    private AboutActivityPresenterImpl presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onBackPressed finish the activity through the same manager.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView, because the ids are looked up in that layout, and
        // setupViews below reads the bound fields.
        ButterKnife.bind(this);
        context = this;
        presenter = new AboutActivityPresenterImpl(this, this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The presenter is created in onCreate, so it is not null here once onCreate has
        // completed.
        presenter.dismissProgress();
    }

    private void setupViews() {
        tv_title_head.setText(R.string.activity_about_title);
        // 设置版本号
        String version = ApkUpdateUtils.getVersionName(context);
        // If no version name is found, the label keeps its layout text; for example "1.2.0"
        // becomes "版本号V1.2.0".
        if (version != null && !TextUtils.isEmpty(version)) {
            String verName = "版本号V" + version;
            tvVersion.setText(verName);
        }
    }

    @OnClick({R.id.iv_title_left, R.id.layout_agreement, R.id.layout_check_version,
            R.id.layout_introduction, R.id.layout_contact_us})
    public void onClick(View v) {
        // A click that CrazyClick reports as too fast is ignored entirely, including the back
        // arrow.
        if (! CrazyClick.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_title_left:
                    onBackPressed();
                    break;
                case R.id.layout_agreement:
                    showWebDialog("http://www.company.example:8080/useragreement.html");
                    break;
                case R.id.layout_check_version:
                    checkVersion();
                    break;
                case R.id.layout_introduction:
                    showWebDialog("http://www.company.example:8080/introduction.html");
                    break;
                case R.id.layout_contact_us:
                    // Opens HomePageActivity with the push_left animations; its back handling
                    // plays the matching push_right ones.
                    startActivity(new Intent(this, HomePageActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a new cancelable, untitled dialog on every call, so a back press or the close button
     * dismisses it.
     */
    private void showWebDialog(String url) {
        webDialog = new Dialog(this);
        webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webDialog.setContentView(R.layout.layout_webview_dialog);
        webDialog.setCancelable(true);
        webView = (WebView) webDialog.findViewById(R.id.wv_agreement);
        // Android's WebView cache is per application, so this forces a fresh fetch and also clears
        // what any other WebView in the app has cached.
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewClient() {
            // The dialog's progress bar is visible from page start until onPageFinished hides it,
            // and this also happens for links followed inside the dialog.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webDialog.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }
            public void onPageFinished(WebView m, String url) {
                super.onPageFinished(m, url);
                webDialog.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }
            // Loading the link in the same view and returning true keeps navigation inside the
            // dialog instead of handing the URL to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        Button closeBtn = (Button) webDialog.findViewById(R.id.btn_close_webview);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webDialog.dismiss();
            }
        });
        // The page starts loading before the dialog is shown, and the client set above drives the
        // progress bar for this load.
        webView.loadUrl(url);
        webDialog.show();
    }

    /**
     * Asks for a check only when both a positive version code and a non-empty name are available,
     * and only the code is sent, as text (code 12 is sent as "12"). If either check fails, nothing
     * happens and the user gets no feedback.
     */
    private void checkVersion() {
        int verCode = AppVersionUtil.getVersionCode(context.getApplicationContext());
        String verName = AppVersionUtil.getVersionName(context.getApplicationContext());
        if (verCode > 0 && verName != null && !TextUtils.isEmpty(verName)) {
            presenter.checkVersion(String.valueOf(verCode));
        }
    }

    @Override
    public void showUpToDate() {
        ToastUtil.showToast(context, "当前版本已是最新版本");
    }

    @Override
    public void showAppInfo(String upContent, String downloadUrl) {
        AppVersionUtil.showUpdateDialog(context, upContent, downloadUrl);
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
