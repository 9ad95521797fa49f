/*
 * Shows one coupon passed in through start(): its code text, its QR image loaded with Glide, and a
 * status badge and mask chosen from the signed and shared flags. Both the save and share buttons
 * record which action was pressed in actionType, then ask for the storage write permission under
 * request code 101. The annotated granted handler reads actionType to pick a path. Saving
 * snapshots the framed layout into a bitmap on the main thread, writes it as a JPEG on a
 * background task and asks the media scanner to index it. Sharing opens a QQ and WeChat panel, and
 * a successful share is reported back to the server.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.model.Code;
import com.example.onlinestudy.widget.CouponView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import thirdparty.permission.core.OnPermissionDenied;
import thirdparty.permission.core.OnPermissionGranted;
import thirdparty.permission.core.ConfirmCallback;
import thirdparty.permission.core.PermissionCallback;
import thirdparty.permission.core.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

/**
 * 二维码编号
 */
public class CodeDetailActivity extends BaseToolBarActivity implements View.OnClickListener {
    ImageView statusImage;

    ImageView codeImage;

    CouponView maskView;

    TextView codeText;

    TextView saveText;

    TextView shareText;

    FrameLayout frameLayout;

    /**
     * Read from the launching intent in initViews; the bind, click, permission and share paths all
     * dereference it, and only buildShareContent checks it for null.
     */
    private Code couponCode;
    /**
     * Target JPEG path, set in onStorageGranted before either action runs; the save task writes to
     * it and buildShareImage checks whether it exists.
     */
    private File qrFile;
    private static final int SAVE_ACTION = 0;
    private static final int SHARE_ACTION = 1;
    /**
     * Set by onClick before the permission request so the argumentless granted handler knows
     * whether to save or share; its default of 0 equals SAVE_ACTION.
     */
    private int actionType;

    /**
     * Only the rationale step is overridden: a confirmation dialog is shown and confirmCallback is
     * handed to it, so the user's answer there decides how the request goes on.
     */
    private PermissionCallback permissionDeniedCallback = new PermissionCallback() {
        @Override
        public void onRationale(int i, final ConfirmCallback confirmCallback) {
            DialogUtils.showConfirmDialog(CodeDetailActivity.this, "友好提醒", "没有文件写入权限，请把权限赐予我吧！", confirmCallback);
        }
    };

    /**
     * Bound to request code 101, which onClick uses for both buttons, so a denial blocks saving
     * and sharing alike.
     */
    @OnPermissionDenied(101)
    private void onStorageDenied() {
        Toast.makeText(this, "获取权限失败，无法下载！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Goes ahead only when the coupon has a QR URL and the image view already holds a drawable.
     * The file is named after the coupon code, so code A1 maps to A1.jpg in the download folder,
     * and a second save of the same code only shows a toast.
     */
    @OnPermissionGranted(101)
    private void onStorageGranted() {
        String savePath;
        if (!TextUtils.isEmpty(couponCode.getQRCodeUrl()) && codeImage.getDrawable() != null) {
            savePath = Environment.getExternalStorageDirectory() + File.separator + "24hmbDownload" + File.separator;
            File file = new File(savePath);
            // Only the last directory level is created here, and the result of mkdir is not
            // checked.
            if (!file.exists()) {
                file.mkdir();
            }
            String code = couponCode.getCode();
            qrFile = new File(savePath + code + ".jpg");
        } else {
            ToastUtil.showToast("二维码图片地址为空，无法下载或分享");
            return;
        }

        if (actionType == SAVE_ACTION) {
            if (qrFile.exists()) {
                ToastUtil.showToast("该券码已下载");
            } else {
                startDownload();
            }
        } else if (actionType == SHARE_ACTION) {
            // No existence check for sharing; buildShareImage picks between the saved file and a
            // fresh snapshot.
            shareQrCode();
        }
    }

    /**
     * The coupon travels as a Parcelable extra under IntentKeys.codeDetail, which initViews reads
     * back.
     */
    public static void start(Context context, Code code) {
        Intent starter = new Intent(context, CodeDetailActivity.class);
        starter.putExtra(IntentKeys.codeDetail, code);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_detail);

        // initViews must run first: it finds the views and loads couponCode, and bindData uses
        // both.
        initViews();
        bindData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results so PermissionHelper can dispatch to the methods annotated with code
        // 101.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void bindData() {
        codeText.setText(couponCode.getCode());
        // Glide loads asynchronously, so codeImage may still be empty when a button is pressed;
        // onStorageGranted checks for that.
        Glide.with(this).load(couponCode.getQRCodeUrl()).into(codeImage);
        updateStatusIcon();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.code));
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        codeText = (TextView) findViewById(R.id.tv_code);
        saveText = (TextView) findViewById(R.id.tv_save);
        shareText = (TextView) findViewById(R.id.tv_share);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        codeImage = (ImageView) findViewById(R.id.iv_code);
        maskView = (CouponView) findViewById(R.id.iv_mask);
        saveText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        couponCode = getIntent().getParcelableExtra(IntentKeys.codeDetail);
    }

    private void startDownload() {
        ToastUtil.showToast(getString(R.string.download_loading));
        // The task writes a snapshot of the on-screen layout to qrFile, not a download of the QR
        // URL.
        SaveQrCodeTask task = new SaveQrCodeTask(this, couponCode.getQRCodeUrl());
        task.execute();
    }

    /**
     * Non-static so it can reach frameLayout, qrFile and sendBroadcast. Capture happens in
     * onPreExecute on the main thread, only compression and writing run in the background, and the
     * result toast runs back on the main thread.
     */
    private class SaveQrCodeTask extends AsyncTask<Void, Void, Boolean> {
        private final Context context;
        private String qrUrl;
        private Bitmap bm;

        SaveQrCodeTask(Context context, String qrUrl) {
            this.context = context;
            this.qrUrl = qrUrl;
        }

        @Override
        protected void onPreExecute() {
            // captureView returns null when no drawing cache could be built; compress then throws,
            // and the catch below returns false.
            bm = captureView(frameLayout);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(qrFile);
                    // Quality 100 is the highest JPEG quality setting.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    fos = null;
                    Uri uri = Uri.fromFile(qrFile);
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    CodeDetailActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only when the stream was opened is it closed and the partial file deleted;
                    // if the constructor threw, fos is still null and nothing is removed.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                        qrFile.delete();
                    }
                    return false;
                }
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                ToastUtil.showToast(getString(R.string.download_success));
            } else {
                ToastUtil.showToast(getString(R.string.download_fail));
            }
        }
    }

    /**
     * Prefers a previously saved file; otherwise it captures the layout now, so sharing works
     * without saving first.
     */
    private UMImage buildShareImage() {
        UMImage image = null;
        if (qrFile.exists()) {
            image = new UMImage(this, qrFile);
        } else {
            Bitmap bitmap = captureView(frameLayout);
            image = new UMImage(this, bitmap);
        }
        return image;
    }

    /**
     * The cache is copied with createBitmap before it is disabled, because disabling it destroys
     * the cached bitmap. When no cache is built, it returns null and the cache stays enabled.
     */
    private Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            Bitmap b1 = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
            return b1;
        } else {
            return null;
        }
    }

    /**
     * Returns null when there is no coupon; otherwise the content carries only an image.
     */
    private ShareContent buildShareContent() {
        if (couponCode == null) {
            return null;
        }

        ShareContent sc = new ShareContent();
        sc.mMedia = buildShareImage();

        return sc;
    }

    /**
     * Signed takes precedence over shared: a coupon with both flags at 1 gets the bigticket_no
     * badge and the mask. Values other than 1 count as unset, and with neither set, badge and mask
     * are hidden.
     */
    private void updateStatusIcon() {
        if (couponCode.getIsSigned() == 1) {
            Glide.with(this).load(R.drawable.bigticket_no).into(statusImage);
            maskView.setVisibility(View.VISIBLE);
        } else if (couponCode.getIsShared() == 1) {
            Glide.with(this).load(R.drawable.bigticket_yes).into(statusImage);
            maskView.setVisibility(View.GONE);
        } else {
            statusImage.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
    }

    //打开分享面板
    void shareQrCode() {
        // Two platforms are listed, so two content objects are passed, each from its own
        // buildShareContent call, and each call may capture a fresh bitmap.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setContentList(buildShareContent(), buildShareContent())
                .setCallback(shareListener)
                .open();
    }

    /**
     * On success, the share is written back to the server with the current user id and coupon
     * code. Both server callbacks are empty, so the reply is neither shown nor used to refresh the
     * badge.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast("分享成功");
            OnlineStudyApi.getAuxiliaryCode(CodeDetailActivity.this, "/api/ShareOrderWriteBack", PrefsProvider.getUserInfoPrefs().getUserId(), couponCode.getCode(),
                    new ResponseCallback<ApiResponse<Object>>() {
                        @Override
                        public void onSuccess(ApiResponse<Object> response) {
                        }

                        @Override
                        public void onFailure(Call call, Exception e, String errorMessage) {
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast("分享错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results of screens opened by the share SDK on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Signed coupons ignore both buttons; updateStatusIcon shows the mask for that state.
        if (couponCode.getIsSigned() == 1) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_save:
                actionType = SAVE_ACTION;
                // Both buttons request the same permission under the same code; only actionType,
                // set just before, tells them apart when the granted handler runs.
                PermissionHelper.with(this)
                        .requestCode(101)
                        .callback(permissionDeniedCallback)
                        .permissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                        .request();
                break;
            case R.id.tv_share:
                actionType = SHARE_ACTION;
                PermissionHelper.with(this)
                        .requestCode(101)
                        .callback(permissionDeniedCallback)
                        .permissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                        .request();
                break;
        }
    }
}
