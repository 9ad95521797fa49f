/*
 * Shows Department items from LoadMoreAdapter's data as rows built from the shared city_item
 * layout. Each row shows the department name and carries its item as the view tag. Click and
 * long-click are passed to an optional DepartmentItemListener with the row position and the fixed
 * code 6, where OrgLevelAdapter passes 5 through the same method shapes.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Department;
import com.zhy.autolayout.utils.AutoUtils;

public class DepartmentAdapter extends LoadMoreAdapter<Department, DepartmentAdapter.DepartmentViewHolder> {

    protected Context context;
    public DepartmentItemListener listener;

    public DepartmentAdapter(Context context) {
        this.context = context;
    }

    public void setListener(DepartmentItemListener listener) {
        this.listener = listener;
    }

    @Override
    public DepartmentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_item, parent, false);
        // Rescales the inflated row's dimensions with the autolayout library before the holder
        // looks up its text view.
        AutoUtils.autoSize(v);
        return new DepartmentViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(final DepartmentViewHolder holder, final int position) {
        // Handlers are attached only if a listener is set when the row is bound. Rows bound before
        // setListener get handlers only when they are rebound. Each handler keeps the position
        // from that bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position, 6);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position, 6);
                    return true;
                }
            });

        }
        final Department item = getItem(position);
        holder.cityName.setText(item.getDepartName());
        // Storing the item as the tag lets code that holds only the row view read the Department
        // back.
        holder.itemView.setTag(item);

    }

    /**
     * Caches the tv_city TextView from city_item, which here shows the department name.
     */
    public static class DepartmentViewHolder extends RecyclerView.ViewHolder {

        public TextView cityName;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

    /**
     * Both callbacks get the row view, its bind-time position and the code 6 from this adapter.
     */
    public interface DepartmentItemListener {

        void onItemClick(View view, int position, int code);

        void onItemLongClick(View view, int position, int code);
    }

}
