/*
 * Shows one system message fetched from the server by the id passed in the "sysId" extra. onCreate
 * binds the views and starts loadDetail, whose callback fills the title, header and time. It then
 * either loads the content as a web page through loadWebContent or shows it as plain text. The
 * request handle is kept in a field so onDestroy can cancel it, and the bound views become null
 * once onDestroy unbinds them.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GDateUtil;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseSwipBackActivity;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.StatusBarUtil;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.json.SysMsgModel;
import com.syrovan.poclient.service.APIService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SysMsgDetailActivity extends BaseSwipBackActivity {

    /**
     * Set to this in onCreate; the API call and the toasts use it as their context.
     */
    private Context context;
    /**
     * Built in onCreate before loadDetail starts, so the response callback can use it both to
     * parse and to format createTime.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Handle to the announcement request, kept only so onDestroy can cancel it.
     */
    private Call request;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.wv_sys_msg)
    WebView wvSysMsg;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_sys_msg);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBar(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Intent intent = getIntent();
        // With no intent or no extras no request is made, and the views keep their layout
        // defaults.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing key gives null, and that null is still sent as the "id" parameter.
                String sysMsgId = bundle.getString("sysId");
                loadDetail(sysMsgId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // request is null only if loadDetail never ran; cancelling here comes after the views have
        // already been unbound above.
        if (request != null) {
            request.cancel();
        }
    }

    private void loadDetail(String sysMsgId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", sysMsgId);
        // The returned Call is stored for cancelling; the body arrives through onRawResponse,
        // while onFailure and onError only show a toast.
        request = APIService.searchAnnouncement(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String serviceData) {
                Logger.d(serviceData);
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(serviceData);
                    if (jsonObject != null) {
                        // Only a "code" of "200" goes on; any other code, or a body that does not
                        // parse into an object, leaves the screen unchanged.
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            String sysMessageData = jsonObject.getString("object");
                            final SysMsgModel sysMessageModel = GJSONUtil.parseObject(sysMessageData, SysMsgModel.class);
                            if (sysMessageModel != null) {
                                tvTitle.setText(sysMessageModel.getTitle());
                                // The same title fills both the body heading and the header bar.
                                tvTitleHead.setText(sysMessageModel.getTitle());
                                String webUrl = sysMessageModel.getContent();
                                // The content field holds either a URL or the message text itself;
                                // StringUtil.isUrl decides which view shows it.
                                if (StringUtil.isUrl(webUrl)) {
                                    loadWebContent(webUrl);
                                } else {
                                    // Plain text case: the web view and its progress bar are
                                    // hidden so only tvContent shows.
                                    wvSysMsg.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    tvContent.setText(sysMessageModel.getContent());
                                }
                                try {
                                    // Parsing and then formatting with the same pattern normalises
                                    // createTime before GDateUtil turns it into friendly text;
                                    // text that does not match the pattern throws ParseException,
                                    // which is caught so tvTime keeps its earlier text.
                                    String create = dateFormat.format(dateFormat.parse(sysMessageModel.getCreateTime()));
                                    tvTime.setText(GDateUtil.formatFriendlyTime(create));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Left empty: an answer without an "object" has nothing to show.
            @Override
            public void onSuccess(int code, String result) {

            }

            @Override
            public void onFailure(int codeType, String errorMessage) {
                ToastUtil.showToast(context, errorMessage);
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, R.string.general_toast_error_network);
            }
        });
    }

    private void loadWebContent(final String url) {
        // The web view is made visible and loading starts; the client set below then drives the
        // progress bar and the fallback to text.
        wvSysMsg.setVisibility(View.VISIBLE);
        wvSysMsg.loadUrl(url);
        wvSysMsg.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Indeterminate because no percentage is tracked; the bar simply spins from page
                // start until page finish.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked because onDestroy's unbind may have cleared the field before the page
                // finishes.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors from images, scripts and other sub-resources are ignored; only a failed
                // main page triggers the fallback.
                if (!request.isForMainFrame()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                wvSysMsg.setVisibility(View.GONE);
                // url here is loadWebContent's parameter, since this callback has none, so the
                // reader sees the failed address as text.
                tvContent.setText(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same web view and true is returned, so navigation
                // never hands the address to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.iv_title_left)
    public void onClick(View view) {
        // A second guard on top of the binder's debouncing listener; a rapid repeat tap returns
        // without finishing.
        if (CrazyClick.isFastClick()) {
            return;
        }

        // Only the back icon is wired to this method, so finish is its one action.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }
}
