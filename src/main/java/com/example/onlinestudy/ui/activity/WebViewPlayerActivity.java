/*
 * Plays an H5 schedule page while timing how long it has been watched. start packs the trial rules
 * into the intent, and onCreate reads them back, works out whether a user is signed in, and loads
 * the play URL with the login cookie. While the activity is resumed and no dialog is up, the tick
 * runnable adds a second on the main-thread handler. checkTryWatchTime then decides whether to
 * keep counting or to stop behind a login or buy dialog. watchedSeconds, feeViewPopTime and dialog
 * are shared by the tick, the lifecycle methods and the dialog buttons.
 */
package com.example.onlinestudy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.model.event.BuyEvent;
import com.example.onlinestudy.util.CookieUtil;
import com.example.onlinestudy.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays a schedule whose source is an H5 page. The trial rules of the native player apply to the
 * time spent on the page: a guest on a free product is asked to sign in after feeViewPopTime
 * seconds (and again every noLoginPopTime seconds), and a product that still needs purchase stops
 * after feeViewPopTime seconds and asks the user to buy.
 */
public class WebViewPlayerActivity extends BaseToolBarActivity {

    private static final String KEY_IS_FREE = "isFree";
    private static final String KEY_NEED_PURCHASE = "needPurchase";
    private static final String KEY_FEE_VIEW_POP_TIME = "feeViewPopTime";
    private static final String KEY_NO_LOGIN_POP_TIME = "noLoginPopTime";

    private WebView webView;
    private VideoUrl videoUrl;
    private boolean isFree;
    private boolean needPurchase;
    /**
     * Set from whether the userId extra is non-blank; a guest is started with a blank or missing
     * id.
     */
    private boolean isLogin;
    private int feeViewPopTime;
    private int noLoginPopTime;
    /**
     * Counts only the seconds spent resumed with no dialog showing, and is never reset, so a
     * resumed page continues toward the next threshold.
     */
    private int watchedSeconds;
    private AlertDialog dialog;
    private Handler handler = new Handler();
    /**
     * Each run adds one second and reposts itself only while checkTryWatchTime returns true. Once
     * a dialog is shown, counting stays stopped until the dialog's continue button posts the tick
     * again.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            watchedSeconds++;
            if (checkTryWatchTime()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static void start(Context context, int meetType, String userid, VideoUrl videoUrl, boolean isFree,
                             boolean needPurchase, int feeViewPopTime, int noLoginPopTime) {
        Intent starter = new Intent(context, WebViewPlayerActivity.class);
        starter.putExtra(IntentKeys.meetType, meetType);
        starter.putExtra(IntentKeys.userId, userid);
        starter.putExtra(IntentKeys.videoUrl, videoUrl);
        starter.putExtra(KEY_IS_FREE, isFree);
        starter.putExtra(KEY_NEED_PURCHASE, needPurchase);
        starter.putExtra(KEY_FEE_VIEW_POP_TIME, feeViewPopTime);
        starter.putExtra(KEY_NO_LOGIN_POP_TIME, noLoginPopTime);
        context.startActivity(starter);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_player);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        videoUrl = intent.getParcelableExtra(IntentKeys.videoUrl);
        isLogin = !StringUtil.isBlank(intent.getStringExtra(IntentKeys.userId));
        isFree = intent.getBooleanExtra(KEY_IS_FREE, false);
        needPurchase = intent.getBooleanExtra(KEY_NEED_PURCHASE, false);
        // The 0 defaults turn the trial check off, because checkTryWatchTime lets everything
        // through when feeViewPopTime is 0 or less.
        feeViewPopTime = intent.getIntExtra(KEY_FEE_VIEW_POP_TIME, 0);
        noLoginPopTime = intent.getIntExtra(KEY_NO_LOGIN_POP_TIME, 0);

        webView = (WebView) findViewById(R.id.wb_player);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient keeps links inside this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        // Without play info there is nothing to load, so the activity closes before setting the
        // title or the cookie.
        if (videoUrl == null || videoUrl.getPlayInfo() == null) {
            finish();
            return;
        }
        setTitle(videoUrl.getScheduleTitle());
        String url = videoUrl.getPlayInfo().getPlayUrl();
        // The cookie stored for "/api/Login" is copied onto the play URL before loading it, so the
        // page's first request already carries the session.
        CookieUtil.setCookie(this, url, CookieUtil.getCookie(this, "/api/Login"));
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending tick is removed first, so a second onResume cannot queue two ticks and count
        // two seconds per second.
        handler.removeCallbacks(tick);
        // While a dialog is up, no tick is started here; the dialog's buttons either restart the
        // count or close the activity.
        if (dialog == null || !dialog.isShowing()) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns false when the page was stopped behind a dialog.
     */
    private boolean checkTryWatchTime() {
        // feeViewPopTime of 0 or less means no limit at all. This is also how repeat login prompts
        // are switched off after the first one.
        if (feeViewPopTime <= 0) {
            return true;
        }
        // A free product limits only guests; a signed-in user on a free product is never stopped.
        if (isFree) {
            if (!isLogin && watchedSeconds >= feeViewPopTime) {
                // Moves the threshold for the next prompt. With feeViewPopTime 30 and
                // noLoginPopTime 60, the first prompt comes at 30 s and the threshold becomes 90,
                // so after choosing to continue the next prompt comes at 90 s. With noLoginPopTime
                // 0 the threshold becomes 0 and no further prompts appear.
                feeViewPopTime = noLoginPopTime <= 0 ? 0 : feeViewPopTime + noLoginPopTime;
                showLoginDialog();
                return false;
            }
        } else if (needPurchase && watchedSeconds >= feeViewPopTime) {
            showBuyingDialog();
            return false;
        }
        return true;
    }

    private void showLoginDialog() {
        // Pauses the page rather than unloading it, so choosing to keep watching can resume where
        // it stopped.
        webView.onPause();
        // Not cancelable, so only a button closes it, and each button either restarts the tick or
        // finishes the activity.
        dialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("请登录后继续观看")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Going to sign in closes the player, so playback has to be started again
                        // after login.
                        startActivity(new Intent(WebViewPlayerActivity.this, LoginActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("继续观看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        webView.onResume();
                        handler.postDelayed(tick, 1000);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void showBuyingDialog() {
        // Loads a blank page so the H5 content stops for good, not just pauses.
        webView.loadUrl("about:blank");
        dialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("您的试看时间已结束，请购买后继续观看")
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Posts BuyEvent(true) on the default EventBus and closes; the purchase
                        // itself is left to whatever subscribes to that event.
                        EventBus.getDefault().post(new BuyEvent(true));
                        finish();
                    }
                })
                .setNegativeButton("取消观看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }
}
