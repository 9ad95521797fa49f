/*
 * Builds three common AlertDialogs and shows each one at once, returning it to the caller: a plain
 * message, a confirm-or-cancel prompt routed to a ConfirmCallback, and a text editor that writes
 * its result into a given TextView. The INPUT_ constants pick the keyboard type of the editor.
 */
package com.example.onlinestudy.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import thirdparty.permission.core.ConfirmCallback;

/**
 * 常用对话框。
 */
public class DialogUtils {
    /**
     * Values for showEditDialog's inputType; any value not listed falls through to the multi-line
     * text case.
     */
    public static final int INPUT_NUMBER = 0;
    public static final int INPUT_PHONE = 1;
    public static final int INPUT_EMAIL = 2;
    public static final int INPUT_TEXT = 3;

    /**
     * A message with one confirm button; a null title shows none.
     */
    public static AlertDialog showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null);
        if (title != null) {
            builder.setTitle(title);
        }
        // show() both shows the dialog and returns it, so the caller can dismiss it later.
        return builder.show();
    }

    /**
     * Asks before a permission is requested again: confirm calls onConfirm, cancel (or back) calls
     * onCancel.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, final ConfirmCallback callback) {
        // Cancel is reached two ways: the back key or a touch outside goes through the cancel
        // listener, and the cancel button calls onCancel itself. A button click dismisses rather
        // than cancels, so onCancel runs once per close.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .show();
    }

    /**
     * Edits the text of target in a dialog; confirm writes the input back into target. inputType is
     * {@link #INPUT_NUMBER}, {@link #INPUT_PHONE}, {@link #INPUT_EMAIL} (also letters, e.g. an ID
     * card number) or {@link #INPUT_TEXT} (several lines).
     */
    public static AlertDialog showEditDialog(Context context, String title, final TextView target, int inputType) {
        // The editor is created in code and becomes the dialog's whole content view.
        final EditText input = new EditText(context);
        switch (inputType) {
            case INPUT_NUMBER:
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case INPUT_PHONE:
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case INPUT_EMAIL:
                // Email keyboard, which also allows letters, as in an ID card number.
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                // Covers INPUT_TEXT and any unknown value: free text over several lines.
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
        }
        // Prefills with the current text and puts the cursor at its end so typing appends.
        input.setText(target.getText());
        input.setSelection(input.getText().length());
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed before writing, so "  abc " becomes "abc" and a blank input
                        // clears target.
                        target.setText(input.getText().toString().trim());
                    }
                })
                .show();
    }
}
