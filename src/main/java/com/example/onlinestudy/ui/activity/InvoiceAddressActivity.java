/*
 * Edits the mailing details for an invoice. On open, the user's newest invoice is fetched from
 * /api/GetNewestInvoice and used to prefill contact, phone, zip code and address. Saving builds an
 * Invoice JSON from the trimmed fields and validates them. It then posts to /api/CreateInvoice
 * with the order id passed to start, shows the server's message and closes the screen.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.Invoice;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.google.gson.Gson;

import okhttp3.Call;

/**
 * Description:addressInfo
 */
public class InvoiceAddressActivity extends BaseToolBarActivity {
    private EditText contactEdit;
    private EditText phoneEdit;
    private EditText zipCodeEdit;
    private EditText addressEdit;
    /**
     * The orderNo given to start, read from IntentKeys.orderIdCaps. It is sent as the order
     * argument of the create request.
     */
    private String invoiceId;

    /**
     * Checks fields in a fixed order: contact, phone blank, phone format, zip code, address. Only
     * the first failure is reported. A non-blank phone that RegexUtils.isPhoneNumber rejects gets
     * its own enter_correct_phone message rather than the empty-field one.
     */
    private boolean validateInput() {
        //获取用户指定的收货人和手机号码
        String contact = contactEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String zipCode = zipCodeEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        //判断用户指定的联系人和手机号码是否符合要求
        if (StringUtil.isBlank(contact)) {
            // can_not_empty is a format string filled with the localized field name.
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.contact_person)));
            return false;
        }
        if (StringUtil.isBlank(phone)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.phone_number)));
          return false;
        }
        if (!RegexUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(getString(R.string.enter_correct_phone));
            return false;
        }
        if (StringUtil.isBlank(zipCode)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.zip_code)));
            return false;
        }
        if (StringUtil.isBlank(address)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.address)));
            return false;
        }
        return true;
    }

    /**
     * The dialog is dismissed on both paths. A blank error text falls back to code_fail. A null
     * payload leaves the form as it was, so a first-time user starts with empty fields.
     */
    private void loadInvoice() {
        LoadingDialog.showDefault(this);
        OnlineStudyApi.getInvoice(this, "/api/GetNewestInvoice", PrefsProvider.getUserInfoPrefs().getUserId(),
                new ResponseCallback<ApiResponse<Invoice>>() {
                    @Override
                    public void onError(Call call, Exception e, String s) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(StringUtil.isBlank(s) ?
                                getString(R.string.code_fail) : s);
                    }

                    @Override
                    public void onResponse(ApiResponse<Invoice> response) {
                        LoadingDialog.dismiss();
                        Invoice invoice = response.data;
                        if (invoice != null) {
                            fillForm(invoice);
                        }
                    }
                });
    }

    /**
     * Only link man, phone, address and post code are set. Every other Invoice property keeps
     * whatever new Invoice() gives it.
     */
    private String buildInvoiceJson() {
        String linkMan = contactEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String zipCode = zipCodeEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        //创建发票订单对象
        Invoice invoice = new Invoice();
        invoice.setLinkMan(linkMan);
        invoice.setPhone(phone);
        invoice.setAddress(address);
        invoice.setPostCode(zipCode);
        Gson gson = new Gson();
        return gson.toJson(invoice);
    }

    /**
     * The order id is read here along with the views, so it is set before any save.
     */
    private void initViews() {
        invoiceId = getIntent().getStringExtra(IntentKeys.orderIdCaps);
        contactEdit = findViewById(R.id.et_contact);
        phoneEdit = findViewById(R.id.et_phone);
        zipCodeEdit = findViewById(R.id.et_zip_code);
        addressEdit = findViewById(R.id.et_address);
    }

    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, InvoiceAddressActivity.class);
        intent.putExtra(IntentKeys.orderIdCaps, orderNo);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        SystemUtil.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_address);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitleWithHome(getString(R.string.invoice_address), true);
        initViews();
        // Runs after initViews because fillForm writes into the EditTexts looked up there.
        loadInvoice();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.label_save) {
            // The JSON is built before validation but sent only if validation passes.
            final String invoiceJson = buildInvoiceJson();
            if (validateInput()) {
                LoadingDialog.showDefault(this);

                OnlineStudyApi.submitOrderSource(this, "/api/CreateInvoice",
                        PrefsProvider.getUserInfoPrefs().getUserId(),
                        invoiceId, invoiceJson, new ResponseCallback<ApiResponse>() {
                            @Override
                            public void onError(Call call, Exception e, String s) {
                                LoadingDialog.dismiss();
                                // The server's error text is ignored. A fixed register_error
                                // message is shown instead.
                                ToastUtil.showToast(getString(R.string.register_error));
                            }

                            @Override
                            public void onResponse(ApiResponse response) {
                                // Any successful response closes the screen, whatever its message
                                // says.
                                LoadingDialog.dismiss();
                                ToastUtil.showToast(response.message);
                                finish();
                            }
                        });
            }
        }
        // Every item, including save, is also passed to the base class. This lets the home/up item
        // keep its normal handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Values are copied as received. A null field from the server shows as empty text.
     */
    private void fillForm(Invoice value) {
        contactEdit.setText(value.getLinkMan());
        phoneEdit.setText(value.getPhone());
        zipCodeEdit.setText(value.getPostCode());
        addressEdit.setText(value.getAddress());
    }
}
