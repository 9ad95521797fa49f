/*
 * One form serves two modes read from the intent. In MODE_REGISTER it takes a name and phone and
 * asks the presenter to open the sign process for the meeting and campus codes. In MODE_ADD_MEMBER
 * it hides the phone row, takes an account name, searches the venue's users, and on a match opens
 * MemberInfoActivity in add mode. Text watchers copy each input into the name and phone fields,
 * which the submit handler validates before calling the presenter.
 */
package com.example.onlinestudy.ui.activity.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.contract.SearchUserContract;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.presenter.SearchUserPresenter;
import com.example.onlinestudy.ui.activity.QrCodeActivity;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;

public class ManualRegistrationActivity extends BaseActivity<SearchUserPresenter>
        implements SearchUserContract.SearchUserView {
    EditText nameInput;
    EditText phoneInput;
    TextView submitButton;
    LinearLayout phoneLayout;
    String name;
    String phone;
    public static final int MODE_REGISTER = 0;
    public static final int MODE_ADD_MEMBER = 1;
    private int mode;
    private String campusCode;
    private String venueId;
    private String meetingCode;

    /**
     * Puts no campus extra, so campusCode stays null for screens opened this way.
     */
    public static void start(Context context, int mode, String code, String id) {
        Intent starter = new Intent(context, ManualRegistrationActivity.class);
        starter.putExtra(IntentKeys.scanTypeAlt, mode);
        starter.putExtra(IntentKeys.meetId, code);
        starter.putExtra(IntentKeys.orgId, id);
        context.startActivity(starter);
    }

    /**
     * The venue id travels under the orgId key and the campus code under feeProjectId, the keys
     * that initViews reads back.
     */
    public static void startWithDetails(Context context, int mode,
                                        String code, String venueId, String campusCode) {
        Intent starter = new Intent(context, ManualRegistrationActivity.class);
        starter.putExtra(IntentKeys.scanTypeAlt, mode);
        starter.putExtra(IntentKeys.meetId, code);
        starter.putExtra(IntentKeys.orgId, venueId);
        starter.putExtra(IntentKeys.feeProjectId, campusCode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_registration);
        initViews();
    }

    private void initViews() {
        // 获取模式
        mode = getIntent().getIntExtra(IntentKeys.scanTypeAlt, -1);
        venueId = getIntent().getStringExtra(IntentKeys.orgId);
        meetingCode = getIntent().getStringExtra(IntentKeys.meetId);
        campusCode = getIntent().getStringExtra(IntentKeys.feeProjectId);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        nameInput = (EditText) findViewById(R.id.tv_name);
        phoneInput = (EditText) findViewById(R.id.tv_phone);
        submitButton = (TextView) findViewById(R.id.tv_search);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        // Must follow the findViewById calls, since it sets the button text, the hint and the
        // phone-row visibility. A missing mode extra gives -1, which matches neither mode, leaving
        // an empty title, no QR menu item and a submit that does nothing.
        updateTitleByMode();
        presenter = new SearchUserPresenter(this);
        presenter.setView(this);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // name and phone stay null until their field is first edited; submit checks these
                // copies, not the EditTexts.
                name = nameInput.getText().toString();
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = phoneInput.getText().toString();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_ADD_MEMBER) {
                    // Add-member mode needs only the account typed in the name field, because the
                    // phone row is hidden in this mode.
                    if (!StringUtil.isBlank(name)) {
                        presenter.searchOrgUser(name, venueId);
                    } else {
                        ToastUtil.showToast("请输入账号！");
                    }
                } else if (mode == MODE_REGISTER) {
                    // Registration needs both values; if either one is blank, a toast is shown and
                    // nothing is sent.
                    if (StringUtil.isBlank(phone) || StringUtil.isBlank(name)) {
                        ToastUtil.showToast("请输入姓名和手机号");
                    } else {
                        presenter.openSignProcess(name, phone, meetingCode, campusCode);
                    }
                }
            }
        });
    }

    private void updateTitleByMode() {
        if (mode == MODE_REGISTER) {
            setTitle("手动注册");
            submitButton.setText(R.string.register);
        } else if (mode == MODE_ADD_MEMBER) {
            setTitle("添加成员");
            submitButton.setText(R.string.search_hint);
            phoneLayout.setVisibility(View.GONE);
            nameInput.setHint("账号");
        } else {
            setTitle("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mode == MODE_ADD_MEMBER) {
            // The QR item is only inflated in add-member mode, and onOptionsItemSelected checks
            // the mode again.
            getMenuInflater().inflate(R.menu.menu_qr_code, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_qr_code && mode == MODE_ADD_MEMBER)
        {
            QrCodeActivity.startWithMode(this, 0, meetingCode);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError() {
        // An error only closes the progress dialog; the form keeps what was typed, so the user can
        // submit again.
        LoadingDialog.dismiss();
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
        LoadingDialog.dismiss();
        // In register mode a found member is ignored.
        if (mode == MODE_REGISTER) {
        } else if (mode == MODE_ADD_MEMBER) {
            // Finishing first removes this form from the back stack. The next line still runs and
            // opens MemberInfoActivity in add mode with the meeting code.
            finish();
            MemberInfoActivity.start(this, MemberInfoActivity.MODE_ADD, member, meetingCode);
        }
    }
}
