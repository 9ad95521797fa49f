/*
 * Shows a web page in a WebView carrying the app's login cookie, with JavaScript and DOM storage
 * on. A loading layout covers the page while it loads, and the toolbar takes the page's title.
 * Back walks the web history before leaving. The toMain extra makes every finish open MainActivity
 * first.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.util.CookieUtil;
import com.example.onlinestudy.widget.LoadingLayout;

/**
 * 网页：带登录 cookie 打开 url，标题取网页标题。从启动页打开时（toMain）关闭后进入首页。
 */
public class WebViewActivity extends BaseToolBarActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TO_MAIN = "toMain";

    private WebView webView;
    private LoadingLayout loadingLayout;

    public static void start(Context context, String url) {
        // Defaults to not opening the main screen on close.
        start(context, url, false);
    }

    public static void start(Context context, String url, boolean toMain) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(EXTRA_URL, url);
        starter.putExtra(EXTRA_TO_MAIN, toMain);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setupToolbar(true);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        webView = (WebView) findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading cover shows at the start of each page load, including links followed
                // inside the page.
                loadingLayout.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingLayout.showContent();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title follows each page title, replacing any title set earlier.
                setTitle(title);
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        // The cookie stored for "/api/Login" is copied onto the target URL before loading, so the
        // first request is already signed in.
        CookieUtil.setCookie(this, url, CookieUtil.getCookie(this, "/api/Login"));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no web history left, normal back handling closes the activity, which goes
            // through finish below.
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Checked in finish rather than onBackPressed, so any way of closing opens MainActivity
        // when toMain is set.
        if (getIntent().getBooleanExtra(EXTRA_TO_MAIN, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
