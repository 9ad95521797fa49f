/*
 * Hosts the app's four bottom tabs and runs the startup checks. On a first launch or an upgrade,
 * onCreate re-registers the push alias for a logged-in user, opens WelcomeGuideActivity and
 * finishes. Otherwise it builds the tabs, asks the server for a newer version and, if consent was
 * never recorded, shows an agreement dialog; accepting it initializes the push and Umeng SDKs.
 * Each tab click sets the title, calls switchFragment to hide the current fragment and show the
 * chosen one or add it under a tag equal to its index, then marks the button. currentTab,
 * currentFragment and the fragments list must stay in step.
 */
package com.example.onlinestudy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.okhttp.CacheType;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.CustomApplication;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.expert.fragment.CircleFragmentFactory;
import com.example.onlinestudy.expert.fragment.HomeFragment;
import com.example.onlinestudy.expert.fragment.TypeFragment;
import com.example.onlinestudy.expert.fragment.UserFragment;
import com.example.onlinestudy.model.VersionNo;
import com.example.onlinestudy.ui.service.VersionUpdateService;
import com.example.onlinestudy.util.AppPrefs;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class MainActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * The tab constants serve as indexes into fragments, as fragment tags in switchFragment and as
     * the cases in createFragment, so all three must agree.
     */
    public static final int TAB_MAIN = 0;
    public static final int TAB_TYPE = 1;
    public static final int TAB_CIRCLE = 2;
    public static final int TAB_USER = 3;

    FrameLayout fragmentContainer;
    RadioButton mainTab;
    RadioButton typeTab;
    RadioButton circleTab;
    RadioButton userTab;

    /**
     * Holds one fragment per tab index. initFragments fills it with placeholders, and
     * switchFragment swaps each one for the instance it actually adds.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * currentTab is the tab on screen; selectedTab only carries the new index inside onClick.
     */
    private int currentTab;
    private int selectedTab;

    /**
     * Fragment made visible last; switchFragment compares against it to ignore a tap on the tab
     * already shown. It starts null, so the first click always switches.
     */
    private Fragment currentFragment;
    LayoutInflater inflater;
    AlertDialog agreementDialog;
    /**
     * Time of the previous back press, used by onBackPressed's double-press exit.
     */
    long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "first_open" counts as a first launch. A missing "version" defaults to
        // Long.MAX_VALUE, so a missing value never counts as an upgrade; a stored 5 against
        // version code 6 does.
        boolean firstOpen = AppPrefs.getBoolean(this, "first_open", true);
        boolean isUpGrade = SystemUtil.getVersionCode() > AppPrefs.getLong(this, "version", Long.MAX_VALUE);
        if (firstOpen || isUpGrade) {
            // Refreshes the push alias before leaving, so a logged-in user can still receive
            // pushes addressed to their user number.
            if (PrefsProvider.getUserInfoPrefs().isLoggedIn()) {
                JPushInterface.setAlias(this, PrefsProvider.getUserInfoPrefs().getUserNo(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.d("MainActivity", "int i===" + i);
                        if (!StringUtil.isBlank(s)) {
                            Log.d("MainActivity", "String s===" + s);
                        }
                        if (set != null) {
                            Log.d("MainActivity", "Set<String> set===" + set.toString());
                        }
                    }
                });
            }
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
            // On this path no views are built, and finishing keeps Back in the guide from
            // returning to this empty activity.
            finish();
        } else {
            setContentView(R.layout.activity_main);
            toolbar = (Toolbar) findViewById(R.id.super_toolbar);
            initViews();
            checkForUpdate();
            // Reached without the splash's consent (e.g. from a push), the agreement is asked here.
            if (AppPrefs.getBoolean(this, "cc_first_open", true)) {
                showAgreementDialog();
            }
        }
    }

    /**
     * The order must match TAB_MAIN through TAB_USER, because every lookup indexes this list by
     * tab constant.
     */
    private void initFragments() {
        fragments.add(HomeFragment.newInstance());
        fragments.add(TypeFragment.newInstance());
        fragments.add(CircleFragmentFactory.newInstance());
        fragments.add(UserFragment.newInstance());
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        fragmentContainer = findViewById(R.id.fragment_container);
        mainTab = findViewById(R.id.radio_main);
        typeTab = findViewById(R.id.radio_type);
        circleTab = findViewById(R.id.radio_circle);
        userTab = findViewById(R.id.radio_user);

        mainTab.setOnClickListener(this);
        typeTab.setOnClickListener(this);
        circleTab.setOnClickListener(this);
        userTab.setOnClickListener(this);

        // Created before initFragments and performClick, both of which read it.
        fragments = new ArrayList<>();

        fragmentManager = getSupportFragmentManager();
        initFragments();

        // Acts like a tap on the home tab so the first fragment is added and the title set through
        // onClick. Because currentTab starts at 0, "from" and "to" are the same list entry on this
        // first switch.
        mainTab.performClick();
    }

    /**
     * 弹出隐私政策和服务协议对话框
     */
    private void showAgreementDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.cc_alert_dialog, null);
        TextView textView = view.findViewById(R.id.textView);
        String text = getString(R.string.alert_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 63–67 and 70–74 are fixed character offsets into alert_text. Editing that text moves the
        // links, and offsets past its length make setSpan throw.
        builder.setSpan(new PrivacyPolicySpan(), 63, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ServiceTermsSpan(), 70, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Without LinkMovementMethod the TextView would not pass clicks to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert_Self)
                .setTitle("隐私政策和服务协议")
                .setView(view)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Records consent first, then starts the push and Umeng SDKs; on this path
                        // they start only after the user accepts.
                        AppPrefs.putBoolean(MainActivity.this, "cc_first_open", false);
                        JPushInterface.setDebugMode(true);
                        JPushInterface.init(CustomApplication.getInstance());
                        JPushInterface.initCrashHandler(CustomApplication.getInstance());

                        CustomApplication.getInstance().initUmeng();
                    }
                })
                .create();
        // The dialog has no negative button and cannot be cancelled, so accepting is the only way
        // to close it.
        agreementDialog.setCancelable(false);
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.show();
    }

    /**
     * Link inside the agreement text that opens the service terms page in WebViewActivity;
     * PrivacyPolicySpan does the same for the privacy page. Both draw as underlined blue_dark
     * text.
     */
    public class ServiceTermsSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            WebViewActivity.start(MainActivity.this, getString(R.string.hmb_service_url_rj));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue_dark));
            ds.setUnderlineText(true);
        }
    }

    public class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            WebViewActivity.start(MainActivity.this, getString(R.string.hmb_service_url_ys));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue_dark));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Shows the update dialog only when the server's version number is above the installed version
     * code and the update is forced or over 86,400,000 ms (one day) has passed since it was last
     * shown. Example: shown at 10:00 yesterday and checked at 09:00 today, 23 hours have passed,
     * so it is skipped unless forced.
     */
    private void handleVersionResponse(ApiResponse<VersionNo> response) {
        long lastUpdateTime = PrefsProvider.getUpdatePrefs().getLastCheckTime();
        long currentTime = System.currentTimeMillis();
        if (response != null && response.data != null) {
            final VersionNo versionNo = response.data;

            // Long.valueOf throws NumberFormatException if the server sends a version that is not
            // a whole number.
            long newVersion = Long.valueOf(versionNo.getVersion());
            long oldVersion = SystemUtil.getVersionCode();

            if (newVersion > oldVersion) {
                if (versionNo.isIsEnforceUpdate()
                        || currentTime - lastUpdateTime > 86400000L) { // 一天弹一次
                    // The time is stored before the dialog opens, so a dismissed dialog still
                    // counts as shown for the daily limit.
                    PrefsProvider.getUpdatePrefs().setLastCheckTime(System.currentTimeMillis());
                    showUpdateDialog(versionNo);
                }
            }
        }
    }

    /**
     * Selects the button for tabId and deselects the other three.
     */
    private void updateTabSelection(int tabId) {
        switch (tabId) {
            case TAB_MAIN:
                mainTab.setSelected(true);
                typeTab.setSelected(false);
                circleTab.setSelected(false);
                userTab.setSelected(false);
                break;
            case TAB_TYPE:
                mainTab.setSelected(false);
                typeTab.setSelected(true);
                circleTab.setSelected(false);
                userTab.setSelected(false);
                break;
            case TAB_CIRCLE:
                mainTab.setSelected(false);
                typeTab.setSelected(false);
                circleTab.setSelected(true);
                userTab.setSelected(false);
                break;
            case TAB_USER:
                mainTab.setSelected(false);
                typeTab.setSelected(false);
                circleTab.setSelected(false);
                userTab.setSelected(true);
                break;
            default:
                mainTab.setSelected(true);
                typeTab.setSelected(false);
                circleTab.setSelected(false);
                userTab.setSelected(true);
                break;
        }
    }

    /**
     * A failed request is ignored with no message and no retry; only onSuccess leads to
     * handleVersionResponse.
     */
    void checkForUpdate() {
        // 判断版本更新
        OnlineStudyApi.getVersionNo(this, "/api/GetVersionNo",
                (CacheType) null, new ResponseCallback<ApiResponse<VersionNo>>() {
                    @Override
                    public void onSuccess(ApiResponse<VersionNo> response) {
                        handleVersionResponse(response);
                    }

                    @Override
                    public void onFailure(Call call, Exception e, String msg) {

                    }
                });
    }

    /**
     * Returns a new fragment for tab indexes 0–3 and null for any other value. switchFragment
     * calls it only when no fragment tagged with that index exists yet.
     */
    public Fragment createFragment(int currentTab1) {
        Fragment fragment = null;
        switch (currentTab1) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                fragment = TypeFragment.newInstance();
                break;
            case 2:
                fragment = CircleFragmentFactory.newInstance();
                break;
            case 3:
                fragment = UserFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastBackPressTime < 3 * 1000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.msg_press_back_to_exit, Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = curTime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_main: {
                setTitleWithHome(getString(R.string.app_name), false);
                selectedTab = TAB_MAIN;
                switchFragment(fragments.get(currentTab), fragments.get(selectedTab), selectedTab);
                currentTab = selectedTab;
                updateTabSelection(currentTab);
            }
            break;
            case R.id.radio_type: {
                setTitleWithHome(getString(R.string.type), false);
                selectedTab = TAB_TYPE;
                switchFragment(fragments.get(currentTab), fragments.get(selectedTab), selectedTab);
                currentTab = selectedTab;
                updateTabSelection(currentTab);
            }
            break;
            case R.id.radio_circle: {
                setTitleWithHome(getString(R.string.circle), false);
                selectedTab = TAB_CIRCLE;
                switchFragment(fragments.get(currentTab), fragments.get(selectedTab), selectedTab);
                currentTab = selectedTab;
                updateTabSelection(currentTab);
            }
            break;
            case R.id.radio_user: {
                setTitleWithHome(getString(R.string.user), false);
                selectedTab = TAB_USER;
                switchFragment(fragments.get(currentTab), fragments.get(selectedTab), selectedTab);
                currentTab = selectedTab;
                updateTabSelection(currentTab);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 切换tab
     */
    public void switchFragment(Fragment from, Fragment to, int position) {
        // On the first visit to a tab no fragment carries its tag (the index as text, such as
        // "2"). A new instance is then added and put into the list at that index, so later clicks
        // hide and show the instance that is really attached. commitAllowingStateLoss avoids an
        // exception when called after state is saved, though that change can be lost.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragmentManager.findFragmentByTag(String.valueOf(position)) == null) {
                Fragment fragment = createFragment(position);
                transaction.hide(from).add(R.id.fragment_container, fragment, String.valueOf(position)).commitAllowingStateLoss();
                fragments.remove(position);
                fragments.add(position, fragment);
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * For a forced update the dialog cannot be cancelled and "cancel" kills the process. Otherwise
     * "cancel" only closes the dialog. "OK" starts VersionUpdateService with the download URL.
     */
    private void showUpdateDialog(final VersionNo versionNo) {
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert_Self)
                .setTitle("发现新版本")
                .setMessage(versionNo.getVersionDesc())
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (versionNo.isIsEnforceUpdate()) {
                            Process.killProcess(Process.myPid());
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VersionUpdateService.start(MainActivity.this, versionNo.getUpdateUrl());
                        dialog.dismiss();
                    }
                })
                .setCancelable(!versionNo.isIsEnforceUpdate())
                .show();
    }
}
