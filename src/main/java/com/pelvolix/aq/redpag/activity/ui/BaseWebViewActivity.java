/*
 * Opens a WebView page whose title and address are chosen by an integer "code" extra that
 * startBaseWebViewActivity puts in the intent. getData configures the WebView and the back button.
 * showDataView reads the code and loads one of three pages: 1 is the user agreement, 2 the privacy
 * policy and 3 the withdrawal rules. Any other code, including the default 0 when the extra is
 * absent, leaves the title unset and loads nothing.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;

/**
 * webView统一界面
 */
public class BaseWebViewActivity extends BaseUiActivity {
    private WebView mWebView;
    private TextView baseTitle;

    /**
     * A null activity makes this a no-op instead of throwing. SettingActivity passes 2 for the
     * privacy page and 1 for the user agreement.
     */
    public static void startBaseWebViewActivity(Activity activity, int code) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, BaseWebViewActivity.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_base_webview_layout;
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.app_web_view);
        baseTitle = findViewById(R.id.app_tv_base_title);
    }

    @Override
    public void getData() {
        initWebView();
        onClickListener();
    }

    @Override
    public void showDataView() {
        // Each branch reads the extra again with default 0. For example, code 3 fails the first
        // two tests and reaches the third branch.
        if (getIntent().getIntExtra("code", 0) == 1) {
            baseTitle.setText("用户协议");
            mWebView.loadUrl("http://files.example/docs/service.html");
        } else if (getIntent().getIntExtra("code", 0) == 2) {
            baseTitle.setText("隐私政策");
            mWebView.loadUrl("http://files.example/docs/privacy.html");
        } else if (getIntent().getIntExtra("code", 0) == 3) {
            baseTitle.setText("提现规则");
            mWebView.loadUrl("https://docs.qq.com/doc/p/33e328a7599cfa9c0bdb358c23a9fab649e96a70?dver=2.1.27340049");
        }
    }


    /**
     * Returns early if initView did not find the WebView. JavaScript and DOM storage are enabled,
     * zoom and its controls are off, and wide viewport with overview mode fits the page to the
     * screen width.
     */
    private void initWebView() {
        if (mWebView == null) {
            return;
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);

        mWebView.setWebViewClient(new WebViewClient() {
            // Passes SSL errors straight to the default WebViewClient handling.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    private void onClickListener() {
        findViewById(R.id.app_image_base_back).setOnClickListener(v -> {
            if (isFastClick()) return;
            finish();
        });
    }
}
