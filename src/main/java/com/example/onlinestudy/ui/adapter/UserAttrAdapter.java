/*
 * Shows a form of user attributes as label and edit-field rows, writing whatever is typed back
 * into each UserAttr through a per-row text watcher. resetAttrs loads a new list and blanks stored
 * values, while updateAttrs loads one and keeps them; both number each attribute by its index.
 * Attributes of control type 2 or 3 open a selection through the given listener when touched,
 * instead of taking typed text. getAttrs returns the current list with the entered values.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.ItemLongClickListener;
import com.example.onlinestudy.model.UserAttr;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAttrAdapter extends RecyclerView.Adapter<UserAttrAdapter.UserAttrViewHolder> {


    protected Context context;

    private List<UserAttr> attrs;

    private Map<Integer, String> userValues = new HashMap<>();

    /**
     * Called with the attribute's select list, the edit field and the position when a
     * selection-type field is touched.
     */
    private ItemLongClickListener selectListener;


    public UserAttrAdapter(Context context, ItemLongClickListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
        attrs = new ArrayList<>();
    }


    /**
     * 重置属性，并清空已填写的值
     * @param attrs
     */
    public void resetAttrs(List<UserAttr> attrs){

        // userValues is cleared on reset along with the values held on each attribute.
        userValues.clear();
        if(attrs != null){
            // Builds a fresh list so the adapter does not hold the caller's list object; the
            // attribute objects themselves are shared and modified.
            List<UserAttr> newList = new ArrayList<>();
            for (int i = 0; i < attrs.size(); i++) {
                UserAttr attr = attrs.get(i);
                // Clearing each attribute's value makes every field start empty after a reset.
                attr.setFromUserValue(null);
                attr.position = i;
                newList.add(attr);
            }
            this.attrs = newList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return attrs.size();
    }

    public void updateAttrs(List<UserAttr> attrs){
        if(attrs != null){

            // Same as resetAttrs but keeps each attribute's entered value.
            List<UserAttr> newList = new ArrayList<>();
            for (int i = 0; i < attrs.size(); i++) {
                UserAttr attr = attrs.get(i);
                attr.position = i;
                newList.add(attr);
            }
            this.attrs = newList;
            notifyDataSetChanged();
        }
    }

    @Override
    public UserAttrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.item_book, parent, false);

        AutoUtils.autoSize(item);
        final UserAttrViewHolder viewHolder = new UserAttrViewHolder(item);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(UserAttrViewHolder holder, final int position) {

        // Row data comes straight from the list by position, and the stored value is read before
        // the watcher is attached.
        final UserAttr attr = attrs.get(position);
        holder.keyText.setText(attr.getName());

        String userValue = attr.getFromUserValue();

        // The attribute is kept on the edit field so code that receives the field from the select
        // listener can find the attribute it belongs to.
        holder.valueEdit.setTag(attr);

        holder .valueEdit.clearFocus();
        // A new watcher is made on each bind and tied to this row's attribute, so edits land on
        // the attribute currently shown.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("","");
                // Stores the field's full text as the value on every edit.
                attr.setFromUserValue(s + "");
            }
        };

        // 复用的holder先移除上一次绑定的watcher
        holder.valueEdit.removeTextChangedListener(holder.watcher);
        // The old watcher still points at the previous attribute; removing it before setText below
        // stops that text from being written into the wrong attribute. The holder keeps the new
        // watcher so the next bind can remove it.
        holder.watcher = watcher;
        // 控件类型为2或3时，点击后弹窗选择
        if (attr.getControlType() == 2 || attr.getControlType() == 3) {
            // Selection fields show a right arrow at the end of the field.
            holder.valueEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.right_arrow), null);
            holder.valueEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean consumed = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // On touch down the selection is requested and the field is made
                        // non-focusable so the keyboard does not open for it.
                        selectListener.onItemLongClick(attr.getSelectList(), holder.valueEdit,position);
                        holder.valueEdit.setFocusable(false);
                    }
                    // Returning false leaves the touch to the field's normal handling.
                    return consumed;
                }
            });
        } else {
            // Text fields drop the arrow and the touch listener and regain focus. A selection
            // bind's setFocusable(false) also clears focus in touch mode, so both flags are
            // restored.
            holder.valueEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.valueEdit.setOnTouchListener(null);
            holder.valueEdit.setFocusable(true);
            holder.valueEdit.setFocusableInTouchMode(true);
        }
        // Attached before setText, so the text set next also passes through the watcher into the
        // attribute; an empty or null value ends up stored as an empty string.
        holder.valueEdit.addTextChangedListener(watcher);

        if(!TextUtils.isEmpty(userValue)){
            holder.valueEdit.setText(userValue);
        }else{
            holder.valueEdit.setText("");
        }
        holder.itemView.setTag(attr);

    }


    public List<UserAttr> getAttrs() {
        return attrs;
    }

    /**
     * Holds the label, the edit field and the watcher last attached to that field.
     */
    public static class UserAttrViewHolder extends RecyclerView.ViewHolder {


        private TextView keyText;
        private EditText valueEdit;
        private TextWatcher watcher;


        public UserAttrViewHolder(View itemView) {
            super(itemView);

            keyText = (TextView) itemView.findViewById(R.id.tv_user_key);
            valueEdit = (EditText) itemView.findViewById(R.id.et_user_attr);

        }


    }
}
