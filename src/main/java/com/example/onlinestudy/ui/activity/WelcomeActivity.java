/*
 * Decides what the launch screen shows and where the app goes next. On creation it may clear old
 * trial-watch history. An intent carrying a URI is forwarded straight to VideoPlayActivity, and a
 * consent dialog is shown until the user agrees once. Each time the window gains focus it opens
 * MainActivity after 500 ms when NetUtil reports no network, or else fetches launch-page data. A
 * failed request or null payload also leads to MainActivity; a payload animates the logo, loads
 * the ad image and starts a countdown whose end opens MainActivity, unless a tap on the ad routes
 * to a video or web page first.
 */
package com.example.onlinestudy.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.okhttp.NetUtil;
import com.example.okhttp.OkHttpManager;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.CustomApplication;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.LaunchPageData;
import com.example.onlinestudy.model.dbModel.UserTryWatchHistoryModel;
import com.example.onlinestudy.util.AppPrefs;
import com.example.onlinestudy.util.ScreenUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class WelcomeActivity extends Activity {

    private static final String TAG = "WelcomeActivity";


    private View welcomeLayout;

    private ImageView logoView;

    private ImageView adView;


    /**
     * Set from the launch-page response just before playLaunchAnimation runs; the animation code
     * and the ad click handler both read it, so it must be non-null by then.
     */
    private LaunchPageData launchPage;
    /**
     * Duration in milliseconds shared by the logo's scale and move animations.
     */
    private final int animationDuration = 800;
    private final int defaultCount = 0;
    /**
     * Connect timeout in seconds for the launch-page request only; both response callbacks then
     * switch to the 60-second value.
     */
    private final int shortTimeoutSeconds = 5;
    private final int longTimeoutSeconds = 60;
    /**
     * Ad display time in milliseconds, derived from the response's spark time; a value of 0 makes
     * the countdown end as soon as it starts.
     */
    private long countdownMillis = defaultCount;    //单位毫秒默认闪屏页面停留0毫秒
    /**
     * Null until the logo animation ends; it is cancelled on focus loss or an ad tap, so its
     * onFinish does not also open MainActivity.
     */
    private SkipCountDownTimer countDownTimer;


    private TextView enterButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        welcomeLayout = findViewById(R.id.welcome_lay);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        adView = (ImageView) findViewById(R.id.iv_ad);
        enterButton = (TextView) findViewById(R.id.enter);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainActivity();
            }
        });

        //判断是否缓存时间一周
        clearExpiredHistory();
        //解析dekeLink
        handleDeepLink();

        // The flag defaults to true, so a fresh install shows the dialog; only the agree button
        // stores false.
        boolean flag = AppPrefs.getBoolean(this, "cc_first_open", true);
        if (flag) {
            showPrivacyDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so that key does nothing on this screen; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, not once, so the launch-page request is sent again
        // whenever focus returns, for example after a dialog closes.
        if (hasFocus) {
            if (NetUtil.isNetworkAvailable(this)) {
                requestLaunchPage();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                    }
                }, 500);
            }
        } else {
            // Losing focus hides the logo and stops any running countdown, so its onFinish cannot
            // open MainActivity while another window is in front.
            logoView.setVisibility(View.INVISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * 如果记录的打开app时间距今超过7天，则清空试看历史
     */
    private void clearExpiredHistory() {
        // A missing value reads as -1, and the first run then stores the current time.
        long appOpenTime = AppPrefs.getLongOrMinusOne(this, "app_open_time");
        if (appOpenTime <= 0) {
            AppPrefs.putLong(this, "app_open_time", System.currentTimeMillis());
        }
        // The comparison uses the value read before the store, so on the first run now minus -1
        // exceeds the limit and the history is cleared. The limit 7*24*60*60*1000 = 604,800,000 ms
        // fits in an int. The time is written only when absent, so once seven days pass the check
        // holds on each later launch.
        if ((System.currentTimeMillis() - appOpenTime) >= (7 * 24 * 60 * 60 * 1000)) {
            DataSupport.deleteAll(UserTryWatchHistoryModel.class);
        }
    }

    private void openMainActivity() {
        // Finishing removes the launch screen, so Back from MainActivity does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 处理来自Wap端的请求
     */
    private void handleDeepLink() {
        Intent intent=getIntent();
        Uri uri=intent.getData();
        // 取出Uri中的参数
        if(null!=uri){
            String meetId="";
            // getQueryParameter returns null for an absent parameter, and that null is passed on
            // as the extra.
            meetId=uri.getQueryParameter("meetingid");
            String videoid=uri.getQueryParameter("videoid");
            Intent intent1 = new Intent(WelcomeActivity.this, VideoPlayActivity.class);
            intent1.putExtra(VideoPlayActivity.MEET_ID_KEY, meetId);
            intent1.putExtra(VideoPlayActivity.VIDEO_ID_KEY, videoid);
            intent1.putExtra(IntentKeys.fromWap, true);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            // onCreate still continues after this method returns, so the consent check runs even
            // when the intent was forwarded.
            finish();
        }
    }

    /**
     * 弹出隐私政策条款的alertDialog
     */
    AlertDialog dialog;
    private void showPrivacyDialog() {
        View v=LayoutInflater.from(this).inflate(R.layout.cc_alert_dialog, null);
        TextView textView = (TextView) v.findViewById(R.id.textView);
        String content = getString(R.string.alert_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The spans cover fixed character offsets 63–67 and 70–74 of alert_text, four characters
        // each; changing that string's text means moving these ranges.
        builder.setSpan(new PrivacyPolicySpan(), 63, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UserAgreementSpan(), 70, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // LinkMovementMethod routes taps on the spans to their onClick; without it they would draw
        // as links but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert_Self)
                .setTitle("隐私政策和服务协议")
                .setView(v)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Keeping the flag true makes the dialog appear again on the next launch.
                        AppPrefs.putBoolean(WelcomeActivity.this, "cc_first_open", true);
                        finish();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The flag is stored before JPush, its crash handler and Umeng are
                        // initialized, and these run here only after the user agrees.
                        AppPrefs.putBoolean(WelcomeActivity.this, "cc_first_open", false);
                        JPushInterface.setDebugMode(true);
                        JPushInterface.init(CustomApplication.getInstance());
                        //异常推送接口
                        JPushInterface.initCrashHandler(CustomApplication.getInstance());
                        CustomApplication.getInstance().initUmeng();
                    }
                })
                .create();
        // Neither Back nor an outside tap closes the dialog, so one of the two buttons must be
        // chosen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 播放初始动画
     */
    private void playLaunchAnimation() {
        logoView.setVisibility(View.VISIBLE);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(logoView, "scaleX", 1, 0.72f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(logoView, "scaleY", 1, 0.72f);
        // Target Y is the layout bottom minus 75 dp: with a bottom of 1920 px and dpToPx returning
        // 225, the logo ends at Y 1695.
        int logoViewMovePositionComputedY = welcomeLayout.getBottom() - ScreenUtil.dpToPx(this, 75);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(logoView, "Y", logoView.getBottom(), logoViewMovePositionComputedY);
        Log.e(TAG, "" + logoViewMovePositionComputedY);
        anim3.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The two play calls set no order among the three animators, so scaling and moving start
        // together and all take the 800 ms set on the set.
        animatorSet.play(anim1).with(anim2);
        animatorSet.play(anim3);
        animatorSet.setDuration(animationDuration);
        animatorSet.start();

        // Spark time is in seconds, so 3 becomes 3000 ms; zero or negative falls back to 0.
        if (launchPage.getSparkTime() > 0) {
            countdownMillis = launchPage.getSparkTime() * 1000;
        } else {
            countdownMillis = defaultCount;
        }
        // Adding the listener after start still catches the end, which comes on a later frame 800
        // ms on.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The ad image and the countdown both begin only after the logo animation; the
                // placeholder shows until Glide finishes loading.
                Glide.with(getApplicationContext()).load(launchPage.getImageUrl()).placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(adView);
                startCountDown();
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Link type 2 opens the video by ID and 3 opens the URL; any other value
                        // makes a tap do nothing. Each branch cancels the countdown first so it
                        // cannot also open MainActivity.
                        if (2 == launchPage.getIsLink()) {
                            countDownTimer.cancel();
                            VideoPlayActivity.start(WelcomeActivity.this, launchPage.getID(), true);
                            finish();
                        } else if (3 == launchPage.getIsLink()) {
                            countDownTimer.cancel();
                            WebViewActivity.start(WelcomeActivity.this, launchPage.getUrl(), true);
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void startCountDown() {
        enterButton.setVisibility(View.VISIBLE);
        countDownTimer = new SkipCountDownTimer(countdownMillis, 1000);
        countDownTimer.start();
    }

    void requestLaunchPage() {
        // The 5-second connect timeout bounds how long an unreachable server holds the launch
        // screen.
        OkHttpManager.getInstance(this).connectTimeout().setTimeout(shortTimeoutSeconds, TimeUnit.SECONDS);
        ParamsMap params = new ParamsMap();
        params.put("os", "android");
        OnlineStudyApi.getLaunchPage(this,
                "/api/GetLaunchPage", params, new ResponseCallback<ApiResponse<LaunchPageData>>() {
                    @Override
                    public void onFailure(Call response, Exception e, String requestUrl) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openMainActivity();
                            }
                        }, 500);
                        // The timeout is set to 60 seconds for requests made on this instance
                        // afterwards.
                        OkHttpManager.getInstance(WelcomeActivity.this).connectTimeout().setTimeout(longTimeoutSeconds, TimeUnit.SECONDS);
                    }

                    @Override
                    public void onSuccess(ApiResponse<LaunchPageData> apiResponse) {
                        // On success the read timeout, not the connect timeout, is set to 60
                        // seconds, through build().
                        OkHttpManager.getInstance(WelcomeActivity.this)
                                .readTimeout().build().setTimeout(longTimeoutSeconds, TimeUnit.SECONDS);
                        launchPage = apiResponse.data;
                        // A response with no data takes the same 500 ms path to MainActivity as a
                        // failure.
                        if (launchPage == null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openMainActivity();
                                }
                            }, 500);
                        } else {
                            playLaunchAnimation();
                        }
                    }
                });
    }

    /**
     * Drives the skip button's label once a second and opens MainActivity when time runs out.
     */
    class SkipCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            enterButton.setText("正在跳转");
            openMainActivity();
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 2500 ms left shows 2.
            enterButton.setText("跳过(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * Colors and handles taps on the privacy-policy range of the consent text.
     */
    public class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Opens the page without finishing this screen, so the dialog is still there on
            // return.
            WebViewActivity.start(WelcomeActivity.this, getString(R.string.hmb_service_url_ys));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue_dark));
            ds.setUnderlineText(true);
        }
    }

    public class UserAgreementSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            WebViewActivity.start(WelcomeActivity.this, getString(R.string.hmb_service_url_rj));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue_dark));
            ds.setUnderlineText(true);
        }
    }

}
