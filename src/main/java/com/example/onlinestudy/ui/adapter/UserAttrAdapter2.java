/*
 * Edits a list of user attributes in rows with a label and an EditText, below a header view at
 * position 0; the attributes start at adapter position 1. Each bind wires a TextWatcher that
 * writes typed text back into the bound UserAttr, so getUserAttrs returns the edited values.
 * Attributes with control type 2 or 3 act as pickers: touching the field hands the options, the
 * field and the attribute index to ItemLongClickListener. Other attributes are typed in directly,
 * except that a non-blank LinkMan or Phone value is locked.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.ItemLongClickListener;
import com.example.onlinestudy.model.UserAttr;
import com.example.onlinestudy.util.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class UserAttrAdapter2 extends RecyclerView.Adapter<UserAttrAdapter2.UserAttrViewHolder> {

    protected Context context;
    private List<UserAttr> userAttrs;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    private View headerView;
    private ItemLongClickListener listener;

    public UserAttrAdapter2(Context context, ItemLongClickListener listener) {
        this.context = context;
        this.userAttrs = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The header plus one row per attribute.
        return userAttrs.size() + 1;
    }

    /**
     * A null argument leaves the current list in place. Otherwise the caller's list is kept and
     * later edited in place by the watchers.
     */
    public void setUserAttrs(List<UserAttr> userAttrs) {
        if (userAttrs != null) {
            this.userAttrs = userAttrs;
            notifyDataSetChanged();
        }
    }

    @Override
    public UserAttrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        if (viewType == TYPE_HEADER) {
            // The header type wraps the View from setHeaderView, so that view must be set before
            // the first layout.
            view = headerView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);
        }
        AutoUtils.autoSize(view);
        return new UserAttrViewHolder(view);
    }

    public void setHeaderView(View view) {
        headerView = view;
    }

    @Override
    public void onBindViewHolder(final UserAttrViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER)
            return;
        final UserAttr userAttr = userAttrs.get(position - 1);
        holder.nameView.setText(userAttr.getName());
        final String value = userAttr.getFromUserValue();
        String codeStr = userAttr.getCode();
        holder.valueView.setTag(userAttr);
        // Drops any focus left over from the previous attribute shown in this recycled field.
        holder.valueView.clearFocus();
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                android.util.Log.i("","");

                userAttr.setFromUserValue(s + "");

            }
        };
        // 移除上次绑定时添加的监听
        holder.valueView.removeTextChangedListener(holder.watcher);
        // The new watcher is kept on the holder so the next bind can remove it. Without this, old
        // watchers would keep writing into earlier attributes.
        holder.watcher = watcher;
        // Picker attributes stay enabled and show a right arrow.
        if (userAttr.getControlType() == 2 || userAttr.getControlType() == 3) {
            //请选择
            holder.valueView.setEnabled(true);
            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.right_arrow), null);
            holder.valueView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN opens the picker, and the index passed is position - 1, the
                    // attribute's list index. Focus is then turned off so the keyboard does not
                    // open. Returning false lets the EditText still handle the touch.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        listener.onItemLongClick(userAttr.getSelectList(), holder.valueView, position - 1);
                        holder.valueView.setFocusable(false);
                    }
                    return false;
                }
            });
        } else {
            //默认不可点击
            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.valueView.setOnTouchListener(null);
            // Restores the touch focus that a picker touch may have removed from this recycled
            // field.
            holder.valueView.setFocusableInTouchMode(true);
            // For example, code "Phone" with a value already set gives a read-only field, while an
            // empty Phone value stays editable.
            if (!StringUtil.isBlank(value) && (StringUtil.equalsString("LinkMan", codeStr) || (StringUtil.equalsString("Phone", codeStr)))){
                holder.valueView.setEnabled(false);
            }else
                holder.valueView.setEnabled(true);
        }
        // The watcher is attached before the setText below, so setting the text also writes it
        // back: a null or empty value is saved on the attribute as "".
        holder.valueView.addTextChangedListener(watcher);

        if (!TextUtils.isEmpty(value)) {
            holder.valueView.setText(value);
        } else {
            holder.valueView.setText("");
        }
        holder.itemView.setTag(userAttr);
    }

    /**
     * Returns the live list, including any values typed into rows.
     */
    public List<UserAttr> getUserAttrs() {
        return userAttrs;
    }

    @Override
    public int getItemViewType(int position) {
        // 获取点击位置的类型，头还是普通项
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    public static class UserAttrViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private EditText valueView;
        private TextWatcher watcher;

        public UserAttrViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_key);
            valueView = (EditText) itemView.findViewById(R.id.et_user_attr);
        }

    }

}
