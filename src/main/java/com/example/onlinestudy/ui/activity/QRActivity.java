/*
 * Loads the page given by the url intent extra in a WebView and reflects its progress in a
 * LoadingLayout. initWebView enables JavaScript, turns off caching and zoom, sets UTF-8 text, a
 * wide viewport with overview mode and an extended user agent, and then starts the load.
 * MyWebviewCient shows the loading state when a page starts, the error state on any resource
 * error, and the content when a page finishes, unless its main frame failed.
 */
package com.example.onlinestudy.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.widget.LoadingLayout;

public class QRActivity extends BaseToolBarActivity {
    private LoadingLayout loadingLayout;
    Toolbar qrToolbar;
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        qrToolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(qrToolbar);
        setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        url = getIntent().getStringExtra("url");
        initWebView();
    }


    private void initWebView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.fl_loading);
        webView = (WebView) findViewById(R.id.qr_content);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new MyWebviewCient());// 重写关联
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // The default user agent is kept, with a fixed suffix appended.
        String userAgent = webView.getSettings().getUserAgentString() + " Rong/2.0";
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.loadUrl(url);

    }


    // WebViewClient帮助WebView去处理一些页面控制和请求通知

    public class MyWebviewCient extends WebViewClient {
        /**
         * Set when the main frame fails and cleared at each page start, so a finish after a failed
         * main frame does not replace the error state with content.
         */
        private boolean mainFrameError;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mainFrameError) {
                loadingLayout.showContent();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mainFrameError = false;
            loadingLayout.showLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                mainFrameError = true;
            }
            // A failing subresource also shows the error state, but only a main-frame failure
            // stops the later switch to content in onPageFinished.
            loadingLayout.showError();
        }
    }
}
