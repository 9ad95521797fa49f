/*
 * Lets the user type a ticket number and, once the text is not blank, tap confirm to open
 * ImportTicketDetailActivity with that text. A TextWatcher keeps the confirm view enabled only
 * while the field holds non-blank text, and it stores the last text seen in content for the click
 * handler.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.ui.activity.mvp.ImportTicketDetailActivity;
import com.example.onlinestudy.util.StringUtil;

/**
 * 导入票号查询
 */

public class ImportTicketActivity extends BaseToolBarActivity implements TextWatcher,View.OnClickListener {
    TextView confirmTextView;
    EditText contentEditText;
    /**
     * Updated on every edit by afterTextChanged; onClick sends this stored value and does not read
     * the field again.
     */
    String content;

    private void initViews() {
        // This method binds the inherited toolbar, the views and the listeners. It clears the
        // title.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        confirmTextView = (TextView) findViewById(R.id.tv_confirm);
        contentEditText = (EditText) findViewById(R.id.et_content);
        confirmTextView.setOnClickListener(this);
        contentEditText.addTextChangedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_ticket);
        initViews();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ImportTicketActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        content = contentEditText.getText().toString();
        // Runs after each edit, so content and the confirm view's enabled state always follow the
        // latest text.
        confirmTextView.setEnabled(!StringUtil.isBlank(content));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // finish() only schedules the close, so the start call after it still runs with
                // this activity as the context, and the detail screen takes this one's place.
                finish();
                ImportTicketDetailActivity.start(ImportTicketActivity.this, content);
                break;
        }
    }
}
