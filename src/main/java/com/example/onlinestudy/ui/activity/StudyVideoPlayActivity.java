/*
 * Plays one study video and runs a two-step sign-in countdown alongside it. `onCreate` reads the
 * extras, then `findViews` and `bindListeners` run, and the latter calls `loadPlayInfo` to fetch
 * the video info and comment list. `bindPlayInfo` takes the sign step from the server's
 * `checkType` and builds a countdown for the next outstanding sign. When that countdown ends,
 * playback pauses and a `SignDialog` appears; its callbacks submit the sign or restart the
 * countdown. Player callbacks pause or restart the countdown through the shared `signTimer`, which
 * is null whenever no sign is pending. Orientation changes resize the player and hide the content
 * below it.
 */
package com.example.onlinestudy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.okhttp.NetUtil;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.PageType;
import com.example.onlinestudy.callback.ProgressButtonHelper;
import com.example.onlinestudy.callback.VideoControlListener;
import com.example.onlinestudy.model.event.StudySignEvent;
import com.example.onlinestudy.model.study.StudyComment;
import com.example.onlinestudy.model.study.StudyPlayInfo;
import com.example.onlinestudy.model.study.StudyVideo;
import com.example.onlinestudy.ui.adapter.StudyCommentAdapter;
import com.example.onlinestudy.ui.popupwindow.CommentDialog;
import com.example.onlinestudy.util.CountDownHelper;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.ScreenUtil;
import com.example.onlinestudy.util.SimpleAnimationListener;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SignDialog;
import com.example.onlinestudy.widget.studyplayer.StudyMediaTopLayer;
import com.example.onlinestudy.widget.studyplayer.StudyVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 视频播放页
 */

public class StudyVideoPlayActivity extends BaseToolBarActivity implements VideoControlListener,
        View.OnClickListener, ProgressButtonHelper.CompletionListener, SignDialog.SignDialogListener {

    private static final String LOG_TAG = "StudyPlayActivityAC";

    /**
     * Possible values of `signStep`. It starts from the server's `checkType` and `onSignSuccess`
     * raises it by one for each accepted sign.
     */
    private static final int SIGN_UNSIGNED = 0;     // 未签到
    private static final int SIGN_FIRST_DONE = 1;   // 完成第一次签到
    private static final int SIGN_SECOND_DONE = 2;  // 完成第二次签到

    /**
     * 当前课程Id
     */
    private int studyId;

    /**
     * 用户Id
     */
    private String userId;

    /**
     * 当前视频Id
     */
    private String videoId;
    /**
     * 所有评论
     */
    private List<StudyComment> comments;
    /**
     * 播放器
     */
    private StudyVideoPlayer videoPlayer;
    /**
     * 播放暂停等按钮
     */
    private ImageView playButton;
    /**
     * 课程名称
     */
    private TextView titleText;
    /**
     * 课程播放次数
     */
    private TextView playCountText;
    /**
     * 课程介绍
     */
    private TextView introduceText;
    /**
     * 课程评论数
     */
    private TextView commentCountText;
    /**
     * 添加评论
     */
    private LinearLayout commentLayout;
    /**
     * 评论
     */
    private TextView commentText;
    /**
     * 无评论
     */
    private TextView noCommentText;
    /**
     * 评论列表
     */
    private RecyclerView commentList;

    /**
     * 视频介绍展开状态
     */
    private boolean introduceExpanded;
    /**
     * 当前视频播放位置
     */
    private int playPosition;
    /**
     * 签到弹窗
     */
    private SignDialog signDialog;
    /**
     * 签到倒计时
     */
    private CountDownHelper signTimer;

    /**
     * 签到状态
     */
    private int signStep;
    /**
     * 第一次签到时间
     */
    private int firstSignSeconds;
    /**
     * 第二次签到时间
     */
    private int secondSignSeconds;
    /**
     * 视频信息
     */
    private StudyVideo video;
    /**
     * 播放器下方的内容区域，横屏时隐藏
     */

    private LinearLayout otherLayout;

    /**
     * Created in `findViews`, attached to the list in `bindListeners`, and filled by
     * `showComments`.
     */
    private StudyCommentAdapter commentAdapter;

    /**
     * Switches between loading, error and content views for the play-info request; its retry
     * button re-runs `loadPlayInfo`.
     */
    private LoadingLayout loadingLayout;
    /**
     * 顶部导航的View
     */
    private StudyMediaTopLayer topLayer;
    /**
     * 第一次签到的时间
     */
    private String firstSignTime;
    /**
     * 第二次签到的时间
     */
    private String secondSignTime;

    /**
     * Labels for the two sign steps; `updateSignState` rewrites them on every countdown tick.
     */
    private TextView firstSignText;

    private TextView secondSignText;

    /**
     * Scrolled back to the top each time a non-empty comment list is shown.
     */
    private ScrollView scrollView;


    @Override
    public void onComplete() {

    }

    @Override
    public void onPlayPause() {

    }

    /**
     * Portrait top-bar callbacks: back forces portrait orientation, and finish closes the
     * activity.
     */
    private StudyMediaTopLayer.TopLayerListener topLayerListener = new StudyMediaTopLayer.TopLayerListener() {
        @Override
        public void onBack() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    /**
     * Stores the draft text in `commentText` so the next `showCommentDialog` pre-fills it; a
     * published comment triggers a full reload of the list.
     */
    CommentDialog.CommentListener commentDialogListener = new CommentDialog.CommentListener() {
        @Override
        public void onCommentChanged(String comment) {
            commentText.setText(comment);
        }

        @Override
        public void onCommentPublished() {
            loadComments();
        }
    };

    /**
     * Pauses the sign countdown while the player's progress view is shown and resumes it once
     * hidden. The null check covers pages where both signs are already done or the countdown was
     * destroyed.
     */
    private StudyVideoPlayer.TimerCallback playStateListener = new StudyVideoPlayer.TimerCallback() {
        @Override
        public void onProgressVisibilityChanged(boolean isShow) {

            if (signTimer == null) {
                return;
            }

            if (isShow) {
                signTimer.pause();
            } else {
                signTimer.resume();
            }
        }
    };

    @SuppressLint("DefaultLocale")
    private static String formatTime(int seconds) {
        // Splits a second count into fields: 3725 gives sec 5, min 2, hour 1, formatted as
        // "01:02:05"; 125 has no hour and gives "02:05".
        int sec = seconds % 60;
        int min = seconds / 60 % 60;
        int hour = seconds / 3600;

        return hour > 0 ? String.format("%02d:%02d:%02d", hour, min, sec) : String.format("%02d:%02d", min, sec);
    }

    /**
     * 根据签到情况更新界面
     */
    private void updateSignState(int signStep, int firstSignTime, int secondSignTime) {
        // The parameters shadow the fields and hold seconds still to go. `SIGN_SECOND_DONE` shares
        // the `default` branch, so any step other than 0 or 1 shows both signs complete and
        // ignores the times.
        switch (signStep) {
            case SIGN_FIRST_DONE:
                firstSignText.setText(R.string.first_sign_success_tv);
                firstSignText.setBackgroundResource(R.drawable.round_corner_background_green);

                secondSignText.setText("完成100%(" + formatTime(secondSignTime) + ")");
                secondSignText.setBackgroundResource(R.drawable.round_corner_background_blue);
                break;
            case SIGN_SECOND_DONE:
            default:
                firstSignText.setText(R.string.first_sign_success_tv);
                firstSignText.setBackgroundResource(R.drawable.round_corner_background_green);

                secondSignText.setText(R.string.second_sign_success_tv);
                secondSignText.setBackgroundResource(R.drawable.round_corner_background_green);
                break;
            case SIGN_UNSIGNED:
                firstSignText.setText("完成50%(" + formatTime(firstSignTime) + ")");
                firstSignText.setBackgroundResource(R.drawable.round_corner_background_blue);

                secondSignText.setText(R.string.sceond_sign_wait);
                secondSignText.setBackgroundResource(R.drawable.round_corner_background_gray);
                break;
        }
    }

    /**
     * 设置视频介绍的展开状态
     */
    private void setIntroExpanded(boolean isExpanded) {
        // `setCompoundDrawables` draws a drawable only with explicit bounds, so each icon is sized
        // to its intrinsic minimum before being set on the title.
        if (!isExpanded) {
            Drawable drawable = getResources().getDrawable(R.drawable.open_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            titleText.setCompoundDrawables(null, null, drawable, null);
            introduceText.setVisibility(View.GONE);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.put_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            titleText.setCompoundDrawables(null, null, drawable, null);
            introduceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发表评论
     */
    private void showCommentDialog() {
        CommentDialog dialog = new CommentDialog(this, R.style.commentDialog);
        // Passes the current draft text so an unpublished comment reappears in the dialog.
        dialog.setData(userId, videoId, commentText.getText().toString(), studyId, commentDialogListener);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimationFromBottom);
            // Clearing `FLAG_ALT_FOCUSABLE_IM` lets the soft keyboard appear for the dialog's
            // input.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Makes the dialog span the full width and anchor to the bottom of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;

            window.setAttributes(lp);
        }
    }

    /**
     * 提交检测
     */
    private void submitSign() {
        // 签到
        LoadingDialog.showDefault(this);
        String url = PrefsProvider.getServerConfigPrefs().getWebUrl() + "/web/study/doSign";
        // Sends the step being completed (1 or 2) with that step's configured interval string:
        // `firstSignTime` while unsigned, otherwise `secondSignTime`.
        OnlineStudyApi.submitStudyCheck(this, url, userId, studyId, videoId, signStep + 1,
                (signStep == SIGN_UNSIGNED) ? firstSignTime : secondSignTime,
                new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onError(Call request, Exception error, String errorMsg) {
                        // On failure the sign dialog stays open and receives state code 2; the
                        // loading dialog closes and the server's message is toasted.
                        signDialog.updateState(2);
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(ApiResponse data) {
                        LoadingDialog.dismiss();
                        onSignSuccess();
                    }
                });
    }

    /**
     * 签到后处理
     */
    private void onSignSuccess() {
        // Step 0 to 1: dismiss the dialog, resume playback, rebuild the countdown for the second
        // interval and start it. Step 1 to 2: resume playback and drop the countdown, so nothing
        // more is timed.
        signStep = signStep + 1;
        if (signStep == 1) {
            ToastUtil.showToastWithIcon(R.drawable.right_toast, getString(R.string.first_sign_success));
            signDialog.dismiss();
            videoPlayer.goOnPlay(playPosition);
            destroyTimer();
            startTimer();
            signTimer.start();
        } else if (signStep == 2) {
            ToastUtil.showToastWithIcon(R.drawable.right_toast, getString(R.string.second_sign_success));
            signDialog.dismiss();
            videoPlayer.goOnPlay(playPosition);
            destroyTimer();
        }

        updateSignState(signStep, firstSignSeconds, secondSignSeconds);

        // Bumps the video's local `checkType` so the posted `StudySignEvent` carries the new sign
        // count.
        video.setCheckType(video.getCheckType() + 1);
        EventBus.getDefault().post(new StudySignEvent(true, video, studyId));
    }

    /**
     * 设置签到倒计时
     */
    private void startTimer() {
        // Builds the countdown for the current step without starting it; callers must call
        // `start()`. The total is `firstSignSeconds` at step 0 and `secondSignSeconds` otherwise.
        signTimer = new CountDownHelper();
        signTimer.setIntervalTime(1);
        // 初始化时间
        int time = signStep == 0 ? firstSignSeconds : secondSignSeconds;
        Log.d(LOG_TAG, "timer--time--" + time);

        // 初始化回调
        signTimer.setTotalTime(time);
        signTimer.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long leftTime) {
                // `leftTime` is divided by 1000 before display, so 90500 shows as 90 seconds,
                // formatted "01:30", on the label of the step being timed.
                if (signStep == SIGN_UNSIGNED) {
                    updateSignState(signStep, (int) (leftTime / 1000), secondSignSeconds);
                } else if (signStep == SIGN_FIRST_DONE) {
                    updateSignState(signStep, firstSignSeconds, (int) (leftTime / 1000));
                }
            }

            @Override
            public void onFinish() {
                // 暂停播放
                videoPlayer.pausePlay();
                // When the countdown ends, playback pauses and the user must answer the sign
                // dialog before it continues.
                showSignDialog();
            }
        });
    }

    /**
     * 停止签到倒计时
     */
    private void destroyTimer() {
        if (signTimer != null) {
            signTimer.cancel();
            // Clearing the reference is what the many `signTimer != null` checks treat as "no sign
            // pending".
            signTimer = null;

            Log.d(LOG_TAG, "destroyTimer");
        }
    }

    /**
     * 展示签到提示框
     */
    private void showSignDialog() {
        // Builds a new dialog each time it is shown. Every dismissal, including the one in
        // `onSignSuccess`, resumes playback from `playPosition`.
        signDialog = new SignDialog(this, R.style.signDialog);
        signDialog.setListener(this);
        signDialog.show();
        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // dialog消失后继续播放
                if (videoPlayer != null) {
                    videoPlayer.goOnPlay(playPosition);
                }
            }
        });
    }

    /**
     * 加载评论列表
     */
    private void loadComments() {
        OnlineStudyApi.getStudyComments(this, PrefsProvider.getServerConfigPrefs().getWebUrl() + "/web/studyVideoDiscuss/discussList", videoId, new ResponseCallback<ApiResponse<List<StudyComment>>>() {
            @Override
            public void onError(Call request, Exception error, String errorMsg) {
                // On error, `noCommentText` shows an error text and is enabled, so tapping it
                // reaches `onClick` and retries `loadComments`.
                commentList.setVisibility(View.GONE);
                commentCountText.setText(R.string.study_no_comment);
                noCommentText.setVisibility(View.VISIBLE);
                noCommentText.setText(R.string.study_get_comment_error);
                noCommentText.setEnabled(true);
            }

            @Override
            public void onSuccess(ApiResponse<List<StudyComment>> data) {
                showComments(data.data);
            }
        });
    }

    /**
     * 设置评论提示信息
     */
    private void showComments(List<StudyComment> comments) {
        // A null or empty result falls into the "no comments" branch, and the header count is
        // taken from the list size.
        this.comments = comments;
        if (comments != null && comments.size() > 0) {
            commentAdapter.setComments(this.comments);
            scrollView.smoothScrollTo(0, 0);
            commentList.setFocusable(false);
            commentList.setVisibility(View.VISIBLE);
            noCommentText.setVisibility(View.GONE);
            commentCountText.setText(String.format(getString(R.string.study_comment_count), this.comments.size()));
        } else {
            commentList.setVisibility(View.GONE);
            noCommentText.setVisibility(View.VISIBLE);
            noCommentText.setText(R.string.study_tv_no_comment);
            commentCountText.setText(R.string.study_no_comment);
        }
        // Disables tap-to-retry after any successful response, empty or not.
        noCommentText.setEnabled(false);
    }

    /**
     * 请求播放信息
     */
    private void loadPlayInfo() {

        // Play info and comments are requested independently, and `loadComments` is issued without
        // waiting for the first reply. A failed or empty play-info reply leaves the error view up
        // until the user retries.
        loadingLayout.showLoading();

        OnlineStudyApi.getStudyPlayInfo(this, PrefsProvider.getServerConfigPrefs().getWebUrl() + "/web/study/videoPlayInfo", userId, studyId, videoId, new ResponseCallback<ApiResponse<StudyPlayInfo>>() {
            @Override
            public void onError(Call request, Exception error, String errorMsg) {
                loadingLayout.showError();
            }

            @Override
            public void onSuccess(ApiResponse<StudyPlayInfo> data) {
                if (data.data == null) {
                    loadingLayout.showError();
                } else {
                    loadingLayout.showContent();
                    bindPlayInfo(data.data);
                }
            }
        });
        loadComments();
    }

    /**
     * 绑定播放信息到UI
     */
    private void bindPlayInfo(StudyPlayInfo response) {
        // 绑定课程名
        titleText.setText(response.getVideoName());

        //绑定竖屏下standrad的内部view中的课程名称
        topLayer.setVideoPlayTitle(response.getVideoName());

        // 绑定课程介绍
        introduceText.setText(StringUtil.isBlank(response.getVideoBrief()) ? getString(R.string.study_no_introduce) : response.getVideoBrief());

        // `signStep` comes from the server's `checkType`, and the play-count text is formatted
        // with the server's play count.
        signStep = response.getCheckType();
        playCountText.setText(String.format(getString(R.string.play_time_study), response.getVideoPlayTimes()));
        // Sign times apply only while fewer than two signs are done. A blank time falls back to
        // "3600.00", and each string is parsed and truncated, so "1800.50" becomes 1800.
        if (signStep < SIGN_SECOND_DONE) {
            firstSignTime = StringUtil.isBlank(response.getSignTime1()) ? "3600.00" : response.getSignTime1();
            secondSignTime = StringUtil.isBlank(response.getSignTime2()) ? "3600.00" : response.getSignTime2();
            firstSignSeconds = (int) Double.parseDouble(firstSignTime);
            secondSignSeconds = (int) Double.parseDouble(secondSignTime);

            Log.d(LOG_TAG, "mStrFirstTime---" + firstSignTime + "mStrSecondTime---"
                    + secondSignTime + "mFirstSignTime" + firstSignSeconds + "mSecondSignTime" + secondSignSeconds);
            // The countdown is created here but started later, from `onReplay`.
            startTimer();
        }

        // When both signs are done, the second-sign fields stay at their defaults, which the
        // `default` branch ignores.
        updateSignState(signStep, firstSignSeconds, secondSignSeconds);

        videoPlayer.loadMultipleVideo(response);
    }

    /**
     * 初始化评论列表并绑定监听
     */
    private void bindListeners() {

        // Sets up the comment list and starts with an empty `comments` list until the first
        // response arrives.
        commentList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(commentAdapter);
        comments = new ArrayList<>();

        titleText.setOnClickListener(this);
        noCommentText.setOnClickListener(this);
        playButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        //设置顶部导航栏的监听
        topLayer.setTopPortraitLayer(topLayerListener);
        // Routes player events to this activity's `VideoControlListener` methods, which keep the
        // countdown in step with playback.
        videoPlayer.setVideoPlayCallback(this);
        videoPlayer.setWindow(getWindow());
        // 暂停签到回调
        videoPlayer.setTimerImpl(playStateListener);
        //  重试点击事件
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPlayInfo();
            }
        });

        // Starts the first load once every listener is in place, so responses always find wired
        // views.
        loadPlayInfo();
    }

    /**
     * 组件初始化
     */
    private void findViews() {
        introduceExpanded = false;
        scrollView = findViewById(R.id.sv_study_video);
        otherLayout = findViewById(R.id.ll_other);

        commentLayout = findViewById(R.id.ll_add_comment);

        loadingLayout = findViewById(R.id.loading_layout);
        videoPlayer = findViewById(R.id.super_video_player);

        firstSignText = findViewById(R.id.tv_first_sign);
        secondSignText = findViewById(R.id.tv_second_sign);

        titleText = findViewById(R.id.tv_title);
        playCountText = findViewById(R.id.tv_play_count);
        introduceText = findViewById(R.id.tv_introduce);
        commentCountText = findViewById(R.id.tv_comment_count);

        noCommentText = findViewById(R.id.tv_no_comment);
        commentText = findViewById(R.id.tv_comment);
        commentList = findViewById(R.id.rv_comment);
        topLayer = findViewById(R.id.top_layer);
        playButton = findViewById(R.id.play_btn);

        commentAdapter = new StudyCommentAdapter(this);

        // Applies the initial collapsed state, which hides the introduction and shows the expand
        // icon.
        setIntroExpanded(introduceExpanded);
    }

    /**
     * 启动activity的方法
     */
    public static void start(Context context, int studyId, String videoId, StudyVideo video) {
        // `onCreate` reads these three extras back under the same keys.
        Intent intent = new Intent(context, StudyVideoPlayActivity.class);
        intent.putExtra(IntentKeys.studyPlanId, studyId);
        intent.putExtra(IntentKeys.videoNumber, videoId);
        intent.putExtra(IntentKeys.studyVideo, video);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // 标题部分点击
                introduceExpanded = !introduceExpanded;
                setIntroExpanded(introduceExpanded);
                break;
            case R.id.ll_add_comment:
                // 添加评论
                showCommentDialog();
                break;
            case R.id.tv_no_comment:
                loadComments();
                break;
            case R.id.play_btn:
                // A paused video resumes at `playPosition`; otherwise the video restarts. Either
                // way a network connection is required, and the overlay button hides only on
                // success.
                if (videoPlayer.isPaused()) {
                    if (NetUtil.isNetworkConnected(this)) {
                        videoPlayer.goOnPlay(playPosition);
                        playButton.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (NetUtil.isNetworkConnected(this)) {
                        videoPlayer.replay();
                        playButton.setVisibility(View.GONE);

                    } else {
                        Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onNext() {
        // Toggles the requested orientation; the resize itself happens in
        // `onConfigurationChanged`.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    @Override
    public void onBack() {
        // Shows the overlay play button and holds the sign countdown while playback is stopped.
        playButton.setVisibility(View.VISIBLE);
        if (signTimer != null) {
            Log.d(LOG_TAG, "downTimer-pause--finish");
            signTimer.pause();
        }
    }

    // 横屏时显示或隐藏顶部栏
    @Override
    public void onMuteChanged(boolean isMute) {
        // Acts only in landscape. When hiding, the top layer becomes `GONE` at animation end, so
        // it stays visible while sliding out.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Animation animationEnterTop = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_top);
            Animation animationExitFromTop = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_top);
            if (isMute) {
                topLayer.setVisibility(View.VISIBLE);
                topLayer.startAnimation(animationEnterTop);

            } else {
                animationExitFromTop.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        topLayer.setVisibility(View.GONE);
                    }
                });
                topLayer.startAnimation(animationExitFromTop);
            }
        }
    }

    @Override
    public void onReplay() {
        playButton.setVisibility(View.GONE);
        // Starts the countdown, if one exists, when playback begins; this is where the timer built
        // in `bindPlayInfo` first runs.
        if (signTimer != null) {
            Log.d(LOG_TAG, "downTimer-start--start");
            signTimer.start();
        }

    }

    @Override
    public void onResult(int confirmResult) {
        // After a timeout or a failed sign, the countdown is rebuilt for the full interval of the
        // current step and restarted. Result 0 shows the timeout toast and 1 the failure toast.
        videoPlayer.goOnPlay(playPosition);
        if (signTimer != null) {
            // 销毁重新设定时间
            destroyTimer();
            startTimer();
            signTimer.start();

            // 如果是签到超时
            if (confirmResult == 0) {
                ToastUtil.showToastRes(R.string.study_sign_time_out);
            } else if (confirmResult == 1) {
                ToastUtil.showToastWithIcon(R.drawable.wrong_toast, getString(R.string.study_sign_fail));
            }
        }
    }

    //播放器因网络异常暂停
    @Override
    public void onSpeedChanged(int currentPosition) {//因网络错误暂停
        // `playPosition` is only updated here, and every later `goOnPlay` resumes from this stored
        // position.
        playPosition = currentPosition;
        if (signTimer != null) {
            Log.d(LOG_TAG, "downTimer-pause--disconnect");
            signTimer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it no longer calls back into this activity, then closes the
        // player.
        destroyTimer();
        videoPlayer.close();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_video_play);

        studyId = getIntent().getIntExtra(IntentKeys.studyPlanId, -1);
        videoId = getIntent().getStringExtra(IntentKeys.videoNumber);
        video = getIntent().getParcelableExtra(IntentKeys.studyVideo);
        userId = PrefsProvider.getUserInfoPrefs().getUserId();

        findViews();

        bindListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes may arrive before the player exists, so this returns early in that
        // case.
        if (videoPlayer == null) {
            return;
        }

        // Landscape goes full screen, sizes the player to the real screen, hides the content below
        // it and switches the player and top layer to landscape mode.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();//强制刷新

            adjustPlayerSize(Configuration.ORIENTATION_LANDSCAPE);

            otherLayout.setVisibility(View.GONE);

            videoPlayer.setPageType(PageType.LANDSCAPE);
            topLayer.setVideoTopLayer(PageType.LANDSCAPE);//设置顶层的view

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait removes the full-screen and no-limits flags, restores the 200 dp player
            // height and the content area, and re-shows the top layer, which `onMuteChanged` may
            // have hidden.
            final WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            adjustPlayerSize(Configuration.ORIENTATION_PORTRAIT);

            otherLayout.setVisibility(View.VISIBLE);
            videoPlayer.setPageType(PageType.PORTRAIT);
            topLayer.setVideoTopLayer(PageType.PORTRAIT);
            topLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 屏幕回转时调用该模块
     */
    public void adjustPlayerSize(int screenType) {
        // Edits the existing layout params in place: real screen dimensions in landscape, screen
        // width by 200 dp in portrait; any other value leaves the size unchanged.
        float screenWidth, screenHeight;
        switch (screenType) {
            case Configuration.ORIENTATION_LANDSCAPE:
                screenWidth = ScreenUtil.getRealScreenWidth(this);
                screenHeight = ScreenUtil.getRealScreenHeight(this);
                videoPlayer.getLayoutParams().width = (int) screenWidth;
                videoPlayer.getLayoutParams().height = (int) screenHeight;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                screenWidth = ScreenUtil.getScreenWidth(this);
                screenHeight = ScreenUtil.dpToPx(this, 200.0F);//这个参数是竖屏下面版布局的视频播放器的高度
                videoPlayer.getLayoutParams().width = (int) screenWidth;
                videoPlayer.getLayoutParams().height = (int) screenHeight;

                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        // While a sign is outstanding, playback pauses and exit needs confirmation. Confirm calls
        // the superclass directly to skip this check; cancel resumes at `playPosition`.
        if (signStep < SIGN_SECOND_DONE) {
            videoPlayer.pausePlay();
            AlertDialog confirmDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert_Self)
                    .setMessage(getString(R.string.study_tip_not_exit))
                    .setPositiveButton(getString(R.string.confirm_exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            StudyVideoPlayActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(getString(R.string.go_on_study), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoPlayer.goOnPlay(playPosition);
                            dialog.dismiss();
                        }
                    })
                    .create();
            confirmDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停播放器的播放

        if (videoPlayer.getVisibility() == View.VISIBLE)
            videoPlayer.pausePlay();

    }

    /**
     * Keeps the countdown from running while the video is paused.
     */
    @Override
    public void onVideoPaused() {
        if (signTimer != null) {
            Log.d(LOG_TAG, "downTimer-pause--pause");
            signTimer.pause();

        }
    }

    @Override
    public void onRetry() {
        // The sign dialog's retry resubmits the same step through `submitSign`.
        submitSign();
    }
}
