/*
 * Runs the booking form: loadBookInfo fetches the attribute fields for the book id from
 * /api/BookBefore2 and hands them to UserAttrAdapter, and loadingLayout switches between loading,
 * error and content. A long press on a field opens AttrSelectDialog. The option picked comes back
 * through onObject, which writes it into the pressed EditText and records it in selectedValues.
 * onObject depends on onItemLongClick having set currentEditText and currentAttrCode first. The
 * next button runs validateInputs, posts the code-to-value JSON to /api/Booking2, and on a
 * complete order opens ConfirmOrderActivity and closes this screen.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.ItemLongClickListener;
import com.example.onlinestudy.callback.ObjectListener;
import com.example.onlinestudy.model.BookInfo;
import com.example.onlinestudy.model.OnlineBuy;
import com.example.onlinestudy.model.UserAttr;
import com.example.onlinestudy.ui.adapter.UserAttrAdapter;
import com.example.onlinestudy.ui.popupwindow.AttrSelectDialog;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 订票界面
 */

public class InputBookActivity extends BaseToolBarActivity implements ItemLongClickListener, ObjectListener {
    private RecyclerView recyclerView;
    private TextView nextButton;
    private LoadingLayout loadingLayout;
    private UserAttrAdapter attrAdapter;
    /**
     * Set by onItemLongClick and written by onObject, so it always refers to the field pressed
     * most recently.
     */
    private EditText currentEditText;
    /**
     * The option list for the field currently being picked. It is passed to AttrSelectDialog.
     */
    private List<UserAttr.AttrList> currentAttrList;
    private String userId;
    private String bookId;
    private String bookCode;
    //缓存属性值数据的数据对象
    private HashMap<String, List<String>> selectedValues = new HashMap<>();
    private List<UserAttr> userAttrs = new ArrayList<>();
    /**
     * Kept separately from userAttrs so the reset menu item can hand the loaded fields back to the
     * adapter.
     */
    private List<UserAttr> originalAttrs = new ArrayList<>();
    /**
     * Code of the field whose dialog is open. onObject uses it as the key for
     * TextFormatUtil.putMustList.
     */
    private String currentAttrCode;

    /**
     * bookId travels under IntentKeys.meetId and bookCode under IntentKeys.packageId. initViews
     * reads them back with the same keys, so the two sides must stay paired.
     */
    public static void start(Context context, String bookId, String bookCode) {
        Intent intent = new Intent(context, InputBookActivity.class);
        intent.putExtra(IntentKeys.meetId, bookId);
        intent.putExtra(IntentKeys.packageId, bookCode);
        context.startActivity(intent);
    }

    /**
     * The user id and intent extras are read before loadBookInfo runs, because that request and
     * later submitBooking send them.
     */
    private void initViews() {
        userId = PrefsProvider.getUserInfoPrefs().getUserId();
        bookId = getIntent().getStringExtra(IntentKeys.meetId);
        bookCode = getIntent().getStringExtra(IntentKeys.packageId);
        loadingLayout = findViewById(R.id.fl_loading);
        recyclerView = findViewById(R.id.recyclerview);
        nextButton = findViewById(R.id.tv_next);
        attrAdapter = new UserAttrAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(attrAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call validates the form and submits the booking.
                submitBooking();
            }
        });
        // Retrying repeats the whole fetch, which resets the adapter's fields from the fresh
        // response.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBookInfo();
            }
        });
        loadBookInfo();
    }

    /**
     * Builds one JSON object that maps each field code to what the user entered. For example,
     * fields "name"="A" and "tel"="B" give {"name":"A","tel":"B"}. If two fields share a code, the
     * later value overwrites the earlier one. HashMap gives no key order.
     */
    private String buildAttrJson() {
        Gson gson = new Gson();
        List<UserAttr> attrList = attrAdapter.getAttrs();
        Map<String, String> map = new HashMap<>();
        for (UserAttr attr : attrList) {
            String attrCode = attr.getCode();
            String attrValue = attr.getFromUserValue();
            map.put(attrCode, attrValue);
        }
        return gson.toJson(map);
    }

    /**
     * Nothing is sent if validation fails. The loading dialog opened here is dismissed in both
     * callbacks.
     */
    void submitBooking() {
        if (validateInputs()) {
            LoadingDialog.showDefault(this);
            OnlineStudyApi.buyOnlineTicket(this, "/api/Booking2", userId, bookCode, bookId, buildAttrJson(),
                    new ResponseCallback<ApiResponse<OnlineBuy>>() {
                        @Override
                        public void onError(Call call, Exception e, String s) {
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(s);
                        }

                        @Override
                        public void onResponse(ApiResponse<OnlineBuy> response) {
                            LoadingDialog.dismiss();
                            OnlineBuy buy = response.data;
                            // A null data payload only dismisses the dialog, with no message to
                            // the user.
                            if (buy != null) {
                                String orderNo = buy.getPayOrderNo();
                                String id = buy.getID();
                                // Both the pay order number and the id are required to continue to
                                // confirmation. Otherwise the server's message is shown and the
                                // user stays on the form.
                                if (!StringUtil.isBlank(orderNo) && !StringUtil.isBlank(id)) {
                                    ConfirmOrderActivity.start(InputBookActivity.this, orderNo, id, IntentKeys.secondType);
                                    finish();
                                } else {
                                    ToastUtil.showToast(response.message);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * An error or a null payload shows the error state with its retry button. Content is shown
     * only when data arrives.
     */
    void loadBookInfo() {
        loadingLayout.showLoading();
        OnlineStudyApi.getBookInfo(this, "/api/BookBefore2", userId, bookId,
                new ResponseCallback<ApiResponse<BookInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, String s) {
                        loadingLayout.showError();
                        ToastUtil.showToast(s);
                    }

                    @Override
                    public void onResponse(ApiResponse<BookInfo> response) {
                        if (response.data == null) {
                            loadingLayout.showError();
                            return;
                        }
                        loadingLayout.showContent();
                        // Both fields are filled from the same response. The adapter is then
                        // refreshed with it.
                        userAttrs = response.data.getUserFieldList();
                        originalAttrs = response.data.getUserFieldList();
                        attrAdapter.updateAttrs(userAttrs);
                    }
                });
    }

    /**
     * Stops at the first field that fails and shows "<name>不能为空". A field fails if it is marked
     * must (isMust == 1) and is blank. It also fails if its code appears in any list stored in
     * selectedValues and it is blank. So a choice made in the dialog can make other fields
     * required, even when their isMust is not 1.
     */
    private boolean validateInputs() {
        for (UserAttr attr : attrAdapter.getAttrs()) {
            String code = attr.getCode();
            String name = attr.getName();
            String value = attr.getFromUserValue();
            if (attr.getIsMust() == 1 && StringUtil.isBlank(value)) {
                ToastUtil.showToast(name + "不能为空");
                return false;
            }
            // Scans every stored list for each field. The cost grows with fields times recorded
            // codes.
            for (Map.Entry<String, List<String>> entry : selectedValues.entrySet()) {
                List<String> valList = entry.getValue();
                if (valList != null && !valList.isEmpty()) {
                    for (String text : valList) {
                        if (code.equals(text)) {
                            if (StringUtil.isBlank(value)) {
                                ToastUtil.showToast(name + "不能为空");
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The keyboard is hidden after the base finish, so any open input method does not linger over
     * the next screen.
     */
    @Override
    public void finish() {
        super.finish();
        SystemUtil.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views.
        setContentView(R.layout.activity_input_book);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(R.string.input_book_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book, menu);
        return true;
    }

    /**
     * Empties and drops the cached collections when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedValues != null) {
            selectedValues.clear();
            selectedValues = null;
        }
        if (currentAttrList != null) {
            currentAttrList.clear();
            currentAttrList = null;
        }
        if (userAttrs != null) {
            userAttrs.clear();
            userAttrs = null;
        }
        if (originalAttrs != null) {
            originalAttrs.clear();
            originalAttrs = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reset reads userId again from the stored user info and hands the original attributes
        // back to the adapter.
        if (item.getItemId() == R.id.text) {
            userId = PrefsProvider.getUserInfoPrefs().getUserId();
            attrAdapter.resetAttrs(originalAttrs);
        }
        // Returning false means no item is reported as consumed here, including the reset item.
        return false;
    }

    @Override
    public void onItemLongClick(Object obj, View view, int position) {
        // The pressed view is cast to EditText, so the adapter must report long presses from
        // EditText fields only.
        currentEditText = (EditText) view;
        currentAttrCode = attrAdapter.getAttrs().get(position).getCode();
        // obj is expected to be the field's option list. The cast is unchecked.
        currentAttrList = (List<UserAttr.AttrList>) obj;
        AttrSelectDialog dialog = new AttrSelectDialog(this, R.style.commentDialog);
        dialog.setAttrs(currentAttrList, this);
        dialog.show();
        // The window attributes are changed after show(). The dialog is made full width and
        // anchored to the bottom with a slide-up animation. Clearing FLAG_ALT_FOCUSABLE_IM gives
        // it the default input-method behaviour.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimationFromBottom);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onObject(Object obj) {
        UserAttr.AttrList attrList = (UserAttr.AttrList) obj;
        // The option's select key is the text shown in the pressed field.
        String title = attrList.getSelectKey();
        currentEditText.setText(title);
        // selectedValues is replaced by what putMustList returns. validateInputs later reads the
        // code lists from it.
        selectedValues = TextFormatUtil.putMustList(currentAttrCode,
                attrList, selectedValues);
    }
}
