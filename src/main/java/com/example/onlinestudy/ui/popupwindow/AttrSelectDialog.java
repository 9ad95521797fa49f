/*
 * Shows a dialog that lists attribute choices as a vertical column of centered, tappable text rows
 * with thin dividers between them. Tapping a row passes that row's attribute to the listener and
 * dismisses the dialog. setAttrs must be called before the dialog is first shown, because onCreate
 * builds the rows from the stored list.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.ObjectListener;
import com.example.onlinestudy.model.UserAttr;
import com.example.onlinestudy.util.ScreenUtil;

import java.util.List;

public class AttrSelectDialog extends Dialog {

    /**
     * The LinearLayout with id layout from dialog_attr; rows and dividers are appended to it in
     * list order.
     */
    private LinearLayout container;
    private Context context;
    private List<UserAttr.AttrList> attrList;
    private ObjectListener listener;

    public AttrSelectDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    protected AttrSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    public AttrSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attr);
        container= (LinearLayout) findViewById(R.id.layout);
        addAttrViews();
    }

    /**
     * Adds one row per attribute, in list order. attrList must already be set, and an empty list
     * leaves the dialog with no rows.
     */
    private void addAttrViews(){
        for (int i=0;i<attrList.size();i++){
            // Declared final so each click listener captures its own row's attribute rather than
            // the loop variable.
            final UserAttr.AttrList attr=attrList.get(i);
            TextView textView = new TextView(context);
            textView.setText(attr.getSelectKey());
            textView.setPadding(20,20,20,20);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onObject(attr);
                    dismiss();
                }
            });

            View lineView = new View(context);
            lineView.setBackgroundColor(ContextCompat.getColor(context,R.color.line));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(textView,params);

            // A divider follows every row except the last, so three attributes give row, line,
            // row, line, row.
            if (i<attrList.size()-1){
                // The divider spans the full width and is 0.5 dp high, converted to pixels for
                // this screen.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  ScreenUtil.dpToPx(context,0.5f));
                container.addView(lineView,lineParams);
            }
        }
    }

    /**
     * Only stores the references: the list is read when onCreate builds the rows, and the listener
     * is read when a row is tapped.
     */
    public void setAttrs(List<UserAttr.AttrList> attrs, ObjectListener listener){
        this.attrList=attrs;
        this.listener=listener;
    }
}
