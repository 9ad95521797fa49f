/*
 * Edits the company invoice title, tax number and detail for an order. On open, the newest invoice
 * is fetched from /api/GetNewestInvoice and prefilled, and the title is locked when that invoice's
 * type is 1. Saving snapshots the field text into invoiceTitle, taxNum and invoiceDetail and
 * serializes a COMPANY Invoice from them. It then validates the snapshot and posts to
 * /api/CreateInvoice with the order id from the intent.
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
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.google.gson.Gson;

import okhttp3.Call;

/**
 * Description:InvoiceInfo
 */

public class InvoiceInfoActivity extends BaseToolBarActivity {
    EditText titleEdit;
    EditText taxNumEdit;
    EditText detailEdit;
    private String invoiceId;
    /**
     * These three snapshots are only assigned inside buildInvoiceJson. They stay null until the
     * first save.
     */
    private String invoiceTitle;
    private String taxNum;
    private String invoiceDetail;

    /**
     * Only title and tax number are required. The detail may be empty. The check runs on the
     * untrimmed snapshot, not on the live fields.
     */
    private boolean validateInput() {
        if (StringUtil.isBlank(invoiceTitle)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.invoice_title)));
            return false;
        }
        if (StringUtil.isBlank(taxNum)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.tax_num)));
            return false;
        }
        return true;
    }

    /**
     * As on the address screen: the dialog is dismissed on both paths, blank error text falls back
     * to code_fail, and a null payload leaves the fields unchanged.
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

    private String buildInvoiceJson() {
        // These assignments also feed validateInput. The text is not trimmed.
        invoiceTitle = titleEdit.getText().toString();
        taxNum = taxNumEdit.getText().toString();
        invoiceDetail = detailEdit.getText().toString();
        Invoice invoice = new Invoice();
        // The invoice type is always COMPANY, whatever type was loaded.
        invoice.setInvoiceType(Invoice.COMPANY);
        invoice.setInvoiceTitle(invoiceTitle);
        invoice.setDutyParagraph(taxNum);
        invoice.setInvoiceDetail(invoiceDetail);
        Gson gson = new Gson();
        return gson.toJson(invoice);
    }

    private void initViews() {
        titleEdit = findViewById(R.id.et_title);
        taxNumEdit = findViewById(R.id.et_tax_num);
        detailEdit = findViewById(R.id.et_detail);
    }

    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, InvoiceInfoActivity.class);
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
        setContentView(R.layout.activity_invoice_detail);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitleWithHome(getString(R.string.invoice_info), true);
        // Read in onCreate, before any save can send it.
        invoiceId = getIntent().getStringExtra(IntentKeys.orderIdCaps);
        initViews();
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
            // Must stay ahead of validateInput, which reads the fields assigned here.
            final String invoiceJson = buildInvoiceJson();
            if (validateInput()) {
                LoadingDialog.showDefault(this);

                OnlineStudyApi.submitOrderSource(this, "/api/CreateInvoice",
                        PrefsProvider.getUserInfoPrefs().getUserId(),
                        invoiceId, invoiceJson, new ResponseCallback<ApiResponse>() {
                            @Override
                            public void onError(Call call, Exception e, String s) {
                                LoadingDialog.dismiss();
                                // The server's error text is ignored in favour of register_error.
                                ToastUtil.showToast(getString(R.string.register_error));
                            }

                            @Override
                            public void onResponse(ApiResponse response) {
                                LoadingDialog.dismiss();
                                // A response of any content closes the screen after showing its
                                // message.
                                ToastUtil.showToast(response.message);
                                finish();
                            }
                        });
            }
        }
        // Passing every item to the base class keeps up navigation working.
        return super.onOptionsItemSelected(item);
    }

    private void fillForm(Invoice invoice) {
        // A loaded invoice of type 1 disables title editing. Nothing in this class re-enables it,
        // so the lock lasts for the life of the screen.
        if (invoice.getInvoiceType() == 1) {
            titleEdit.setEnabled(false);
        }
        // The title, tax number and detail are copied from the loaded invoice.
        titleEdit.setText(invoice.getInvoiceTitle());
        taxNumEdit.setText(invoice.getDutyParagraph());
        detailEdit.setText(invoice.getInvoiceDetail());
    }
}
