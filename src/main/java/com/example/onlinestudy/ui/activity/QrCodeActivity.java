/*
 * Decodes one camera frame with ZXing when the screen opens and routes the decoded text by the
 * mode extra. onCreate reads the mode and code, takes a single frame from ScanCamera and passes it
 * to scan. scan shows either the text or a not-found message, and onScanned then opens a follow-up
 * screen and finishes. In add-member mode it instead starts a search whose outcome arrives through
 * the SearchUserView callbacks. When ScanCamera returns no frame, nothing is decoded.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.barcode.BitmapLuminanceSource;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.camera.ScanCamera;
import com.example.onlinestudy.contract.SearchUserContract;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.presenter.SearchUserPresenter;
import com.example.onlinestudy.ui.activity.mvp.ImportTicketDetailActivity;
import com.example.onlinestudy.ui.activity.mvp.MemberInfoActivity;
import com.example.onlinestudy.ui.activity.mvp.SelectSignProcessActivity;
import com.example.onlinestudy.util.LoadingDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码：解析相机画面中的二维码，按模式交给下一步。
 * 模式 0 按账号查找成员后添加（code 为机构 id），模式 1 导入票据（也可手动输入票号），模式 2 按扫到的用户签到（code 为会议 id，
 * 收费项目与签到设置随 startWithDetails 传入）。扫到网址时在 QRActivity 中打开。
 */
public class QrCodeActivity extends BaseToolBarActivity implements SearchUserContract.SearchUserView {

    public static final int MODE_ADD_MEMBER = 0;
    public static final int MODE_IMPORT_TICKET = 1;
    public static final int MODE_SIGN_IN = 2;

    private int mode;
    private String code;
    private TextView resultText;

    /**
     * The code travels under the meetId key whatever the mode, and onCreate reads it back from
     * there.
     */
    public static void startWithMode(Context context, int mode, String code) {
        Intent starter = new Intent(context, QrCodeActivity.class);
        starter.putExtra(IntentKeys.scanType, mode);
        starter.putExtra(IntentKeys.meetId, code);
        context.startActivity(starter);
    }

    /**
     * The fee project and sign-set ids are read back only when a scan in MODE_SIGN_IN is handled.
     */
    public static void startWithDetails(Context context, int mode, String meetId, String feeProjectId, String signSetId) {
        Intent starter = new Intent(context, QrCodeActivity.class);
        starter.putExtra(IntentKeys.scanType, mode);
        starter.putExtra(IntentKeys.meetId, meetId);
        starter.putExtra(IntentKeys.feeProjectId, feeProjectId);
        starter.putExtra(IntentKeys.signSetId, signSetId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setupToolbar(true);
        setTitle(R.string.venue_qr_code);
        // Without a scanType extra the screen behaves as ticket import.
        mode = getIntent().getIntExtra(IntentKeys.scanType, MODE_IMPORT_TICKET);
        code = getIntent().getStringExtra(IntentKeys.meetId);
        resultText = (TextView) findViewById(R.id.tv_result);
        // The manual-entry link appears only in import mode and replaces this screen with
        // ImportTicketActivity.
        if (mode == MODE_IMPORT_TICKET) {
            View manual = findViewById(R.id.tv_manual);
            manual.setVisibility(View.VISIBLE);
            manual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImportTicketActivity.start(QrCodeActivity.this);
                    finish();
                }
            });
        }

        // Only this one frame is decoded; if it is null, the frame view and the result text are
        // left unset.
        Bitmap frame = ScanCamera.takeFrame();
        if (frame != null) {
            ((ImageView) findViewById(R.id.iv_frame)).setImageBitmap(frame);
            scan(frame);
        }
    }

    private void scan(Bitmap frame) {
        try {
            // HybridBinarizer turns the frame's luminance into black and white for
            // MultiFormatReader, which throws NotFoundException when it finds no code.
            String text = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(frame)))).getText();
            resultText.setText(text);
            onScanned(text);
        } catch (NotFoundException e) {
            resultText.setText(R.string.qr_code_not_found);
        }
    }

    private void onScanned(String text) {
        // Web addresses are checked first, so they open in QRActivity whatever the mode.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            startActivity(new Intent(this, QRActivity.class).putExtra("url", text));
            finish();
        } else if (mode == MODE_ADD_MEMBER) {
            showLoading();
            SearchUserPresenter presenter = new SearchUserPresenter(this);
            presenter.setView(this);
            // The scanned text is the account to look up and code is the organisation id; the
            // screen stays open until onMemberFound or showError is called.
            presenter.searchOrgUser(text, code);
        } else if (mode == MODE_SIGN_IN) {
            // Passes the scanned text, the meeting id, the fee project id, the sign-set id and 0.
            SelectSignProcessActivity.start(this, text, code, getIntent().getStringExtra(IntentKeys.feeProjectId),
                    getIntent().getStringExtra(IntentKeys.signSetId), 0);
            finish();
        } else {
            ImportTicketDetailActivity.start(this, text);
            finish();
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDefault(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void onMemberFound(Member member) {
        hideLoading();
        finish();
        // The found member and the organisation id go to MemberInfoActivity in add mode.
        MemberInfoActivity.start(this, MemberInfoActivity.MODE_ADD, member, code);
    }

    @Override
    public void showError() {
        // On a failed search only the loading dialog is closed, and the screen stays as it is.
        hideLoading();
    }
}
