/*
 * Shows the installed version name and lets the user check the server for a newer release or open
 * the introduction screen. A check sends one request, and handleVersion compares the returned
 * version with the local version code. If the server's version is higher, a dialog offers the
 * update. Accepting starts VersionUpdateService with the server's download URL. Declining closes
 * the dialog, and when the update is marked as enforced it also ends the app's own process.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.okhttp.CacheType;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.VersionNo;
import com.example.onlinestudy.ui.service.VersionUpdateService;

import okhttp3.Call;

public class AboutUsActivity extends BaseToolBarActivity implements View.OnClickListener {

    LinearLayout checkUpdateLayout;
    LinearLayout introLayout;
    TextView versionText;

    /**
     * Asks the server for the latest version. Errors are shown to the user as a short message.
     */
    private void checkForUpdate() {
       // Passes a null cache type. Only the success callback goes on to handleVersion.
       OnlineStudyApi.getVersionNo(this, "/api/GetVersionNo", (CacheType) null, new ResponseCallback<ApiResponse<VersionNo>>() {
            @Override
            public void onError(Call request, Exception e, String error) {
                Toast.makeText(AboutUsActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ApiResponse<VersionNo> response) {
                // The payload decides between the update dialog and an up-to-date toast.
                handleVersion(response.data);
            }
        });
    }

    private void initViews() {
        checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_for_update);
        introLayout = (LinearLayout) findViewById(R.id.ll_intro);
        versionText = (TextView) findViewById(R.id.tv_version);
        // showVersionName writes the installed version name into
        // versionText, so it must run after versionText is looked up above.
        showVersionName();
        checkUpdateLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
    }

    private void showUpdateDialog(final VersionNo versionNo) {

        // Uses the app's own alert theme. The server's version description becomes the dialog
        // body.
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert_Self)
                .setTitle("发现新版本")
                .setMessage(versionNo.getVersionDesc())
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // For an enforced update, declining ends the process, so the app does not
                        // go on running the old version.
                        if(versionNo.isIsEnforceUpdate())
                            Process.killProcess(Process.myPid());
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download is handed to the service with the server-supplied URL, and
                        // only then is the dialog dismissed.
                        VersionUpdateService.start(AboutUsActivity.this, versionNo.getUpdateUrl());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Looks up this app's own PackageInfo with flags 0 and formats versionName into the label. On
     * NameNotFoundException the trace is printed and the label keeps its layout text.
     */
    public void showVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo != null)
                versionText.setText(String.format("当前版本%s",packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each row is told apart by view id. Clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.ll_check_for_update:
                checkForUpdate();
                break;
            case R.id.ll_intro:
                IntroductionActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // used two lines below. initViews needs setContentView to have run first.
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(R.string.about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    private void handleVersion(VersionNo versionNo) {

            // Only a strictly higher server version shows the dialog. For example, server 12
            // against local 11 shows it, and 11 against 11 gives the success toast.
            if(Long.valueOf(versionNo.getVersion())>SystemUtil.getVersionCode()){
                showUpdateDialog(versionNo);
            }else
                ToastUtil.showToastWithIcon(R.drawable.toast_success,"当前已经是最新版本");


    }
}
