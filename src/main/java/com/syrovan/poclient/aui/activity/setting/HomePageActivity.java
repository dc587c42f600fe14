/*
 * Shows a fixed web page in a full-screen WebView with a back arrow in the title bar. initViews
 * sets the title, the back listener, the page load and a WebViewClient that shows an indeterminate
 * progress bar while pages load and keeps followed links in the same view. Both the back arrow and
 * the system back key close the screen through GActivityManager.
 */
package com.syrovan.poclient.aui.activity.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;

public class HomePageActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;

    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;

    @Bind(R.id.wv_homepage)
    WebView wvHomePage;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_home_page);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void initViews() {
        // The title is a literal here, not a string resource like the other setting screens use.
        tvTitleHead.setText("联系我们");
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wvHomePage.loadUrl("http://www.company.example/indexapp.html");
        // The client shows the progress bar while a page loads and hides it when loading ends.
        wvHomePage.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // Indeterminate because no load percentage is tracked; the bar only marks that a
                // load is in progress.
                progressBar.setIndeterminate(true);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Loading can finish after onDestroy has unbound the fields, and in that case
                // progressBar is null.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }
}
