/*
 * A sliding panel that shows a titled web page in a WebView. initNetData stores the title, URL,
 * close listener and VideoNo, then iniData configures the WebView (JavaScript on, no cache, wide
 * viewport), registers three JavaScript bridge objects, copies the login cookie onto the page URL
 * and loads it. The inner WebViewClient drives the loading layout: loading when a page starts,
 * error on a received error, and content when the page finishes unless an error came first. When
 * VideoNo is 5, a status label calls the page's window.open_close to toggle it.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.ActionListener;
import com.example.onlinestudy.util.CookieUtil;
import com.example.onlinestudy.util.JumpAppJsInterface;
import com.example.onlinestudy.util.OpenExpertJsInterface;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.util.WebFileBridge;
import com.example.onlinestudy.widget.LoadingLayout;

public class WebViewLayer extends LinearLayout {
    private static final String TAG="WebViewLayer";
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvStatus;
    private ImageView mIvClose;
    private String url;
    /**
     * Page title shown in mTvTitle.
     */
    private String titlte;
    private WebView mWebViewContent;
    private LoadingLayout mFlLoading;
    private int VideoNo;
    /**
     * Starts true, so the status label first reads close.
     */
    private boolean expandStatus = true;;
    private ActionListener listener;

    public WebViewLayer(Context context) {
        super(context);
        initView(context);
    }

    public WebViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.popu_webview, this);
        mFlLoading  = (LoadingLayout) findViewById(R.id.fl_loading);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mWebViewContent = (WebView) findViewById(R.id.wb_content);

    }

    public void initNetData(String titlte, String url, ActionListener listener, int mVideoNo) {
        this.titlte  = titlte;
        this.url = url;
        this.listener= listener;
        VideoNo = mVideoNo;
       // All WebView setup happens here rather than in initView, so nothing is loaded until
       // initNetData is called.
       iniData();
    }

    @SuppressLint("JavascriptInterface")
    private void iniData() {
        // The status label is shown only when VideoNo is 5; any other value hides it.
        if (VideoNo == 5) {
            mTvStatus.setVisibility(View.VISIBLE);
            setStatusText();
        } else {
            mTvStatus.setVisibility(View.GONE);
        }
    
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents follows the app's debuggable flag, so it is on in
            // debuggable builds and off otherwise. The call exists only from KitKat onwards.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings webSettings = mWebViewContent.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setJavaScriptEnabled(true);
        //让js执行window.open方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    
        webSettings.setDefaultTextEncodingName("UTF-8");
    
        // Appends a fixed suffix to the WebView's default user agent.
        String ua = mWebViewContent.getSettings().getUserAgentString() + " Rong/2.0";
        mWebViewContent.getSettings().setUserAgentString(ua);
        mWebViewContent.getSettings().setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebViewContent.setWebViewClient(new MyWebviewCient());
    
        mWebViewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Page scripts reach these objects under the names OpenLinkH5, FileDownload and
        // OpenExpert.
        mWebViewContent.addJavascriptInterface(new JumpAppJsInterface(mContext), "OpenLinkH5");//赋予JS跳app H5中能调用app相关功能的特权
        mWebViewContent.addJavascriptInterface(new WebFileBridge(mContext), "FileDownload");//赋予JS跳app H5中能调用app相关功能的特权
        mWebViewContent.addJavascriptInterface(new OpenExpertJsInterface(mContext), "OpenExpert");//赋予JS 实现新增的APP跳转方法
        mTvTitle.setText(titlte);
        //需要对cookie单独设置和添加
        String cookie = CookieUtil.getCookie(mContext,"/api/Login");
        CookieUtil.setCookie(mContext,url,cookie);
        Log.e(TAG, url);
        mWebViewContent.loadUrl(url);

        mTvStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandStatus) {
                    // Sends 1 when collapsing and 0 when expanding; the page must define
                    // window.open_close for either call to have an effect.
                    mWebViewContent.loadUrl("javascript:window.open_close(1)");
                    mTvStatus.setText(mContext.getString(R.string.open_1));
                    expandStatus = false;
                } else {
                    mWebViewContent.loadUrl("javascript:window.open_close(0)");
                    mTvStatus.setText(mContext.getString(R.string.close));
                    expandStatus = true;
                }
            }
        });

        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClosePopu();
            }
        });
    }

    public class MyWebviewCient extends WebViewClient {
        /**
         * Set by an error and reset when each page starts, so onPageFinished does not replace the
         * error view with the content view.
         */
        private boolean mainFrameError;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "执行了onPageFinished");
            if (!mainFrameError) {
                mFlLoading.showContent();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(TAG, "执行了onPageStarted");
            mainFrameError = false;
            mFlLoading.showLoading();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e(TAG, "执行了onReceivedError");
            mainFrameError = true;
            mFlLoading.showError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load; the loading layout is not changed here.
            handler.cancel();//证书校验失败时不继续加载
            Log.e(TAG, "onReceivedSslError");
        }
    }

    private void onClosePopu() {
        if (this.getVisibility() == View.VISIBLE) {
            // Replaces the current page with a blank one so it no longer runs while the panel is
            // hidden; listener must already be set by initNetData.
            mWebViewContent.loadUrl("about:blank");
            ViewAnimations.slideOut(this);
            listener.onAction();
        }
    }
    /**
     * Makes the label match expandStatus: close while expanded, open_1 otherwise.
     */
    private void setStatusText(){
        if (expandStatus){
            mTvStatus.setText(mContext.getString(R.string.close));
        }else {
            mTvStatus.setText(mContext.getString(R.string.open_1));
        }
    }

}
