/*
 * Shows one member and lets the user change its type, then add or delete it, with the mode taken
 * from the intent. In MODE_ADD the member's user type and type are both set to 8 and passed to
 * presenter.updateMember; MODE_DELETE passes it to presenter.showMember. The view keeps two
 * parallel sets: showUserMember and onUserTypeChanged use the user name and user type, while
 * showMember and onTypeChanged use the name and type. Tapping the type row calls loadMembers;
 * showMemberTypes opens the list as a bottom popup, and a pick goes to selectMember in add mode or
 * to deleteMemberAt in delete mode. The menu item calls addMember or deleteMember, and both
 * success callbacks post ModifyMemberEvent and finish.
 */
package com.example.onlinestudy.ui.activity.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.contract.MeetManagerContract;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.model.event.ModifyMemberEvent;
import com.example.onlinestudy.presenter.MeetManagerPresenter;
import com.example.onlinestudy.ui.adapter.MemberTypeAdapter;
import com.example.onlinestudy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberInfoActivity extends BaseActivity<MeetManagerPresenter>
        implements MeetManagerContract.MeetManagerView,
        View.OnClickListener {
    public static final int MODE_ADD = 0;
    public static final int MODE_DELETE = 1;
    private Member member;
    TextView accountView;
    TextView nameView;
    TextView typeView;
    LinearLayout typeLayout;
    PopupWindow typePopup;
    private String meetingCode;
    private int mode;
    private MenuItem addMenuItem;

    public static void start(Context context, int mode, Member user, String code) {
        Intent starter = new Intent(context, MemberInfoActivity.class);
        starter.putExtra(IntentKeys.memberInfoType, mode);
        starter.putExtra(IntentKeys.userInfo, user);
        starter.putExtra(IntentKeys.meetId, code);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle("成员信息");
        mode = getIntent().getIntExtra(IntentKeys.memberInfoType, -1);
        // The member must be in the extras, because add mode writes to it at once.
        member = getIntent().getParcelableExtra(IntentKeys.userInfo);
        meetingCode = getIntent().getStringExtra(IntentKeys.meetId);
        accountView = (TextView) findViewById(R.id.tv_account);
        nameView = (TextView) findViewById(R.id.tv_name);
        typeView = (TextView) findViewById(R.id.tv_type);
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);
        typeLayout.setOnClickListener(this);
        // The presenter is built with the meeting code before either mode touches the member.
        presenter = new MeetManagerPresenter(this, meetingCode);
        presenter.setView(this);
        if (mode == MODE_ADD) {
            member.setUserType(8);
            member.setType(8);
            presenter.updateMember(member);
        } else if (mode == MODE_DELETE) {
            presenter.showMember(member);
        }
    }

    @Override
    public void showMemberTypes(final List<Member> members) {
        // A null or empty list shows a toast and opens no popup.
        if (members == null || members.size() == 0) {
            ToastUtil.showToast("正在获取用户类型,请稍后再试");
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_member_type, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_group);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        // The cast needs the list to be an ArrayList; any other list type fails with a
        // ClassCastException.
        listView.setAdapter(new MemberTypeAdapter(this, (ArrayList<Member>) members, mode));
        typePopup = new PopupWindow(contentView);
        // A background drawable together with setFocusable(true) lets an outside touch or the back
        // key dismiss the popup.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setFocusable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mode == MODE_ADD) {
                    // Add mode passes the chosen entry's user type and delete mode passes its
                    // type, matching the two sets of fields the view keeps.
                    presenter.selectMember(members.get(position).getUserType());
                } else if (mode == MODE_DELETE) {
                    presenter.deleteMemberAt(members.get(position).getType());
                }
                typePopup.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typePopup.dismiss();
            }
        });

        typePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        typePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        typePopup.setAnimationStyle(R.style.AnimationFromButtom);
        typePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The window is dimmed to 0.8 while the popup is up. The dismiss listener restores 1 on
        // every dismiss, whether it comes from a pick, cancel or an outside touch.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onTypeChanged(int type) {
        // Stores the new type on the same member object that a later deleteMember call sends.
        member.setType(type);
        typeView.setText(member.getTypeStr());
    }

    @Override
    public void onAddSuccess() {
        EventBus.getDefault().post(new ModifyMemberEvent(true));
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        EventBus.getDefault().post(new ModifyMemberEvent(true));
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMember(Member member) {
        nameView.setText(member.getName());
        typeView.setText(member.getTypeStr());
        accountView.setText(member.getUserNo());
    }

    @Override
    public void showUserMember(Member member) {
        nameView.setText(member.getUserName());
        typeView.setText(member.getUserTypeStr());
        accountView.setText(member.getUserNo());
    }

    @Override
    public void onUserTypeChanged(int userType) {
        // Stores the user type on the member, which addMember later sends.
        member.setUserType(userType);
        typeView.setText(member.getUserTypeStr());
    }

    @Override
    public void onClick(View v) {
        // The type row is the only view clicked here; it opens the type list.
        presenter.loadMembers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_account, menu);
        addMenuItem = menu.findItem(R.id.add_account);
        // The title of the single menu item follows the mode; with any other mode the item keeps
        // its inflated title.
        if (mode == MODE_ADD) {
            addMenuItem.setTitle("添加");
        } else if (mode == MODE_DELETE) {
            addMenuItem.setTitle("删除");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The mode picks the action, and the member passed is the same object the type callbacks
        // have updated.
        if (mode == MODE_DELETE) {
            presenter.deleteMember(member);
        } else if (mode == MODE_ADD) {
            presenter.addMember(member);
        }
        return super.onOptionsItemSelected(item);
    }
}
