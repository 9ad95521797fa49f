/*
 * Base activity that manages a Toolbar with a custom title TextView, reports page start and end to
 * Umeng analytics, and tracks HTTP requests so they can be cancelled on back. Subclasses must pass
 * their Toolbar to setSupportActionBar before calling any title helper, because ensureTitleView
 * looks the TextView up inside that toolbar. Requests stay in the list after they are registered.
 * onBackPressed cancels those that carry this activity's class and are flagged cancellable.
 */
package com.example.onlinestudy.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.widget.ActivityToast;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseToolBarActivity extends AutoLayoutActivity {

    protected Toolbar toolbar;
    protected TextView titleView;
    public List<AppRequest> requests = new ArrayList<>();
    public Class lastClass;

    /**
     * Looks the title view up once and caches it. toolbar must already be set, otherwise
     * findViewById is called on null and throws.
     */
    void ensureTitleView() {
        if (titleView == null)
            titleView = (TextView) toolbar.findViewById(R.id.super_title);
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Registers the current toolbar as the action bar again on every call. When homeAsUping is
     * true it also sets the up-arrow listener again.
     */
    public void setTitleWithHome(CharSequence title,boolean homeAsUping){
        setupToolbar(homeAsUping);
        ensureTitleView();
        if (titleView != null)
            titleView.setText(title);
    }
    public void showSnackbar(String message) {
        ActivityToast.makeText(this, message, 80).setBackgroundColorRes(R.color.colorPrimaryDark).show();
    }
    public void showSnackbar(int messageRes) {
        showSnackbar(getString(messageRes));
    }
    protected void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void setTitleEnabled(boolean enabled) {
        ensureTitleView();
        if (titleView != null) {
            titleView.setEnabled(enabled);
        }
    }

    /**
     * Does nothing until setSupportActionBar has stored a toolbar. Passing false does not remove
     * an up arrow that an earlier call enabled.
     */
    protected void setupToolbar(boolean showHomeAsUp) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (showHomeAsUp) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The class is recorded after super.onBackPressed so cancelPendingRequests can match it
        // against each request's class.
        this.lastClass = this.getClass();
        Log.d(TAG, this.requests.toString());
        cancelPendingRequests();
    }

    private void cancelPendingRequests() {
        for (AppRequest request : this.requests) {
            Class aClass = request.getaClass();
            RequestHandle handle = request.getRequest();
            boolean cancel = request.isCancel();
            // Classes are compared by reference, so a request is cancelled only if it belongs to
            // this exact class and its cancel flag is true. Cancelled entries stay in the list.
            if (aClass == this.lastClass && cancel) {
                handle.cancel();
            }
        }
    }

    protected void setTitleVisible(boolean visible){
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null){
            // The built-in title is hidden even when visible is true. Only the custom title view
            // switches between VISIBLE and GONE.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ensureTitleView();
        if (titleView != null){
            titleView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    @Override
    public void setTitle(CharSequence title) {
        // Every setTitle call goes through setTitleWithHome, so it also turns on the up arrow and
        // back navigation.
        setTitleWithHome(title,true);
    }
    public void setTitleDrawables(int left,int top,int right,int bottom){
        ensureTitleView();
        if (titleView != null){
            titleView.setCompoundDrawablesWithIntrinsicBounds(left,top,right,bottom);
        }
    }
    private static final String TAG = "BaseToolBarActivity";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every subclass reports the same page name, the TAG constant, rather than its own class
        // name.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Hides the built-in title so only the custom title TextView shows text. It then keeps the
        // toolbar for the title helpers.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar = toolbar;
    }

    public void addRequest(AppRequest request) {
        boolean has = false;
        for (AppRequest item : this.requests) {
            // A duplicate means the same tag and the same class. A later duplicate replaces the
            // earlier entry, so the latest registered handle is the one cancelled.
            if (StringUtil.equalsString(request.getTag(), item.getTag()) && (item.getaClass() == request.getaClass())) {
                // Example: the list [A(tag x, Foo)] plus B(tag x, Foo) gives [B]. Adding C(tag y,
                // Foo) after that gives [B, C].
                this.requests.set(this.requests.indexOf(item), request);
                has = true;
                break;
            }
        }
        if (!has) {
            this.requests.add(request);
        }
    }
}
