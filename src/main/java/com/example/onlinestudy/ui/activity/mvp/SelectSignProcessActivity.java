/*
 * Lets a user choose which sign-in projects to check in for, then submits the choice. Identity
 * values and a type arrive as intent extras from one of the two start overloads and are passed
 * unchanged to SignInPresenter. Its load then fills the screen through showUserInfo, showProjects
 * and the loading calls. Each project becomes a checkable row: toggling a row flips the project's
 * selected flag and sends the row index to the presenter. Tapping the sign text calls
 * submitSignIn. The retry button on the loading layout repeats the load that initViews starts.
 */
package com.example.onlinestudy.ui.activity.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.model.SignInBeforeProject;
import com.example.onlinestudy.model.SignInBeforeUser;
import com.example.onlinestudy.presenter.SignInPresenter;
import com.example.onlinestudy.contract.SignInContract;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

public class SelectSignProcessActivity extends BaseActivity<SignInPresenter> implements SignInContract.SignInView, View.OnClickListener {

    TextView nameText;

    TextView phoneText;

    TextView mailText;

    TextView idNumText;

    TextView signText;

    LinearLayout contentLayout;

    LoadingLayout loadingLayout;

    private String userName;
    private String phone;
    private String meetId;
    private String userId;
    private String feeProjectId;
    private String signSetId;
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sign_process);

        // Each start overload fills only some of these extras, so the missing ones read as null.
        // The first overload supplies userName and phone but no userId, and the second supplies
        // userId but no userName or phone.
        userName = getIntent().getStringExtra(IntentKeys.userName);
        phone = getIntent().getStringExtra(IntentKeys.phone);
        meetId = getIntent().getStringExtra(IntentKeys.meetId);
        userId = getIntent().getStringExtra(IntentKeys.userId);
        feeProjectId = getIntent().getStringExtra(IntentKeys.feeProjectId);
        signSetId = getIntent().getStringExtra(IntentKeys.signSetId);
        // Defaults to -1 when the extra is absent, although both start overloads always set it.
        type = getIntent().getIntExtra(IntentKeys.type, -1);

        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle("选择签到流程");

        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        mailText = (TextView) findViewById(R.id.tv_mail);
        idNumText = (TextView) findViewById(R.id.tv_id_num);
        signText = (TextView) findViewById(R.id.tv_sign);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // Retry repeats the same presenter load that initViews triggers at its end, with the same
        // stored arguments.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadSignInInfo();
            }
        });

        signText.setOnClickListener(this);

        // The presenter is built from the intent values read in onCreate, so those reads must
        // happen before initViews. The view is attached before the first load starts.
        presenter = new SignInPresenter(this, userName, phone, meetId, userId, feeProjectId, signSetId, type);
        presenter.setView(this);
        presenter.loadSignInInfo();
    }

    @Override
    public void showUserInfo(SignInBeforeUser user) {
        nameText.setText(user.getUserName());
        phoneText.setText(user.getPhone());
        mailText.setText(user.getEmail());
        idNumText.setText(user.getCardNo());
    }

    @Override
    public void showProjects(List<SignInBeforeProject> projects) {
        // A null or empty list leaves the content area as it is and adds no rows.
        if (projects == null || projects.size() == 0) {
            return;
        }
        for (int i = 0; i < projects.size(); i++) {
            // Copied into final locals so each click listener keeps its own index and item; the
            // index matches the project's position in projects.
            final int position = i;
            final SignInBeforeProject item = projects.get(i);
            // With a null parent, the row root's layout attributes are not applied. Rows are
            // appended to contentLayout without clearing it, so a second call adds a second set.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_select_sign, null);
            TextView titleText = (TextView) itemView.findViewById(R.id.tv_title);
            TextView dateText = (TextView) itemView.findViewById(R.id.tv_date);
            final AppCompatCheckBox checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.check_box);
            titleText.setText(item.getName());
            dateText.setText(DateUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));
            checkBox.setChecked(item.isSelected());
            // A project whose isSign is 1 is drawn in the lighter gray in both text views; any
            // other value uses the darker color.
            titleText.setTextColor(item.getIsSign() == 1 ? getResources().getColor(R.color.font_main_gray_light) : getResources().getColor(R.color.font_main_medium_darker));
            dateText.setTextColor(item.getIsSign() == 1 ? getResources().getColor(R.color.font_main_gray_light) : getResources().getColor(R.color.font_main_medium_darker));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An already signed-in project only shows a toast and stays unchanged, so
                    // neither the model flag nor the presenter sees the tap.
                    if (item.getIsSign() == 1) {
                        ToastUtil.showToast("该项目已经签到过，不允许重复签到！");
                        return;
                    }
                    // The model flag is flipped first and the checkbox is set from it, which keeps
                    // the two in step. The presenter then receives the row index, for example 2
                    // for the third project.
                    item.setSelected(!item.isSelected());
                    checkBox.setChecked(item.isSelected());
                    presenter.toggleProject(position);
                }
            });
            contentLayout.addView(itemView);
        }
    }

    @Override
    public void showError() {
        ToastUtil.showToast("请选择要签到的东西");
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingLayout.showError();
    }

    @Override
    public void showContent() {
        loadingLayout.showContent();
    }

    @Override
    public void onClick(View v) {
        // The sign text is the only view registered with this listener, so any click here is a
        // submit request.
        presenter.submitSignIn();
    }

    public static void start(Context ctx, String userName, String phone, String meetId, String feeProjectId, String signSetId, int type) {
        Intent intent = new Intent(ctx, SelectSignProcessActivity.class);
        intent.putExtra(IntentKeys.userName, userName);
        intent.putExtra(IntentKeys.phone, phone);
        intent.putExtra(IntentKeys.meetId, meetId);
        intent.putExtra(IntentKeys.feeProjectId, feeProjectId);
        intent.putExtra(IntentKeys.signSetId, signSetId);
        intent.putExtra(IntentKeys.type, type);
        ctx.startActivity(intent);
    }

    public static void start(Context ctx, String userId, String meetId, String feeProjectId, String signSetId, int type) {
        Intent intent = new Intent(ctx, SelectSignProcessActivity.class);
        intent.putExtra(IntentKeys.userId, userId);
        intent.putExtra(IntentKeys.meetId, meetId);
        intent.putExtra(IntentKeys.feeProjectId, feeProjectId);
        intent.putExtra(IntentKeys.signSetId, signSetId);
        intent.putExtra(IntentKeys.type, type);
        ctx.startActivity(intent);
    }
}
