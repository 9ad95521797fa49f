/*
 * Edits one positive quantity. The input starts from count, the − and + views rewrite it by one,
 * and confirm passes the parsed value as text to the listener before closing. readCount is the
 * only place text becomes a number, so typing, stepping and confirming all keep the floor of
 * MIN_COUNT.
 */
package com.example.onlinestudy.expert.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.onlinestudy.R;

/**
 * Lets the user type a purchase quantity for one cart row, or step it with − and +, starting from
 * the row's current count. The quantity stays at least 1. Confirm hands the count to the listener
 * and closes; cancel only closes.
 */
public class PurchaseQuantityDialog extends DialogFragment {

    public interface PurchaseQuantityListener {
        void onCountConfirmed(String count);
    }

    private static final int MIN_COUNT = 1;

    /**
     * Starting value, and the fallback when the text can't be parsed. setCount must run before
     * onCreateView for the input to show it.
     */
    private int count = MIN_COUNT;
    private PurchaseQuantityListener listener;
    private EditText countInput;

    public void setCount(int count) {
        // Zero or negative counts become 1.
        this.count = Math.max(MIN_COUNT, count);
    }

    public void setListener(PurchaseQuantityListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_purchase_quantity, container, false);
        countInput = (EditText) view.findViewById(R.id.et_count);
        countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        countInput.setText(String.valueOf(count));
        view.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = readCount();
                if (listener != null) {
                    // The listener gets the normalised number, so typed "05" is handed on as "5"
                    // and "0" as "1".
                    listener.onCountConfirmed(String.valueOf(value));
                }
                // The dialog closes even when no listener is set.
                dismiss();
            }
        });
        return view;
    }

    /**
     * Empty text gives 1, and "0" gives 1. Digits too large for an int fail to parse and fall back
     * to count.
     */
    private int readCount() {
        String text = countInput.getText().toString().trim();
        int value;
        try {
            value = TextUtils.isEmpty(text) ? MIN_COUNT : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            value = count;
        }
        return Math.max(MIN_COUNT, value);
    }

    private void step(int delta) {
        // Stepping down from 1 stays at 1, and stepping up from 9 writes 10.
        int value = Math.max(MIN_COUNT, readCount() + delta);
        countInput.setText(String.valueOf(value));
        // Keeps the cursor after the last digit once the text has been replaced.
        countInput.setSelection(countInput.length());
    }
}
