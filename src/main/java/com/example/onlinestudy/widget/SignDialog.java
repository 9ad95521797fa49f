/*
 * Shows a dialog that can't be cancelled and moves among sign, wrong and refresh states.
 * updateState swaps the image, texts and close-icon visibility, and starts or cancels the
 * countdown. onCreate inflates the layout and finds the views, then setupListeners creates the
 * timer and enters the sign state, so updateState needs onCreate to have run. Each countdown tick
 * rewrites the title with the remaining seconds, and when the countdown finishes the dialog moves
 * to the refresh state. Clicks are reported through SignDialogListener, and dismiss stops the
 * timer and drops it.
 */
package com.example.onlinestudy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.util.CountDownHelper;

//签到对话框，包含签到、签到失败、刷新三种状态
public class SignDialog extends Dialog implements View.OnClickListener {

    public static final int STATE_SIGN = 1;//签到的状态

    public static final int STATE_WRONG = 2;//签到失败的状态

    public static final int STATE_REFRESH = 3;//重新加载刷新的状态

    /**
     * The constructor's context, not the application context, used for strings and drawables.
     */
    private Context context;

    private ImageView ivClose;//关闭按键
    private ImageView ivSignType;//显示不同状态的图片
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvButton;

    /**
     * onClick reads this to decide what the button does.
     */
    private int state;//当前对话框所处的状态
    private CountDownHelper countDownTimer;
    private SignDialogListener listener;

    public interface SignDialogListener {
        void onResult(int result);//关闭(1)或刷新(0)时回调

        void onRetry();//签到或签到失败状态下点击按钮时回调
    }

    public SignDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SignDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public SignDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setListener(SignDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        initViews();//初始化控件
        setupListeners();

        // Neither the back key nor an outside touch closes it. Within the dialog, only the close
        // icon (shown only in the wrong state) and the button in the refresh state close it, and
        // both report a result first.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivSignType = (ImageView) findViewById(R.id.iv_sign_type);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvButton = (TextView) findViewById(R.id.tv_btn);
    }

    private void setupListeners() {
        ivClose.setOnClickListener(this);
        tvButton.setOnClickListener(this);
        // The timer must exist before updateState(STATE_SIGN) calls start on it.
        startCountDown();
        //初始化状态是签到状态
        state = STATE_SIGN;
        updateState(STATE_SIGN);
    }

    /**
     * Creates and configures the timer without starting it; the sign branch of updateState starts
     * it.
     */
    private void startCountDown() {
        countDownTimer = new CountDownHelper();//倒计时
        countDownTimer.setIntervalTime(1);
        countDownTimer.setTotalTime(60);
        countDownTimer.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is divided by 1000 and truncated, so 59500 ms shows as 59.
                tvTitle.setText(String.format(context.getString(R.string.sign_count_down), (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // If the countdown runs out before a tap, the dialog switches to refresh, which
                // cancels the timer and shows the refresh button.
                updateState(STATE_REFRESH);
            }
        });
    }

    /**
     * A value that matches no case only changes the stored state and leaves the views as they are.
     */
    public void updateState(int state) {
        this.state = state;
        switch (state) {
            case STATE_SIGN://签到状态
                // Only the sign state runs the countdown. The other two cancel it, so ticks stop
                // rewriting the title once the dialog leaves the sign state.
                countDownTimer.start();
                ivSignType.setImageDrawable(context.getResources().getDrawable(R.drawable.checkin_pic));
                tvTitle.setText(context.getString(R.string.click_refresh));
                tvMessage.setText(context.getString(R.string.dialog_sign_message));
                tvButton.setText(context.getString(R.string.sign));
                ivClose.setVisibility(View.GONE);
                break;
            case STATE_WRONG://签到失败的状态
                countDownTimer.cancel();
                ivSignType.setImageDrawable(context.getResources().getDrawable(R.drawable.wrong_pic));
                tvTitle.setText(context.getString(R.string.click_wrong));
                tvMessage.setText(context.getString(R.string.dialog_wrong_message));
                tvButton.setText(context.getString(R.string.sign));
                ivClose.setVisibility(View.VISIBLE);
                break;
            case STATE_REFRESH://刷新状态
                countDownTimer.cancel();
                ivSignType.setImageDrawable(context.getResources().getDrawable(R.drawable.wrong_pic));
                tvTitle.setText(context.getString(R.string.click_refresh));//再次加载
                tvMessage.setText(context.getString(R.string.dialog_refresh_message));
                tvButton.setText(context.getString(R.string.refresh));
                ivClose.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void dismiss() {
        // Cancelling stops later ticks from touching the views of a closed dialog. Setting the
        // field to null makes a second dismiss skip this block.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                // Cancelling on any button tap keeps the countdown from expiring into the refresh
                // state while the listener works. In the sign and wrong states the dialog stays
                // open, and its state changes only through updateState.
                countDownTimer.cancel();
                switch (state) {
                    case STATE_SIGN://签到状态
                    case STATE_WRONG://签到失败的状态
                        listener.onRetry();
                        break;
                    case STATE_REFRESH://刷新状态
                        // Refresh reports 0 and close reports 1. Each result is sent before
                        // dismiss, so the listener runs while the dialog is still showing.
                        listener.onResult(0);
                        dismiss();
                        break;
                }
                break;
            case R.id.iv_close:
                listener.onResult(1);
                dismiss();
                break;
        }
    }

}
