/*
 * Base adapter that keeps a typed data list and appends an optional footer row after it.
 * Subclasses supply item holders and binding through onCreateItemViewHolder and
 * onBindItemViewHolder. This class sends the footer view type to its own holder and everything
 * else to the subclass. The footer shows a spinner and a loading message while loading is true, or
 * an end-of-list message otherwise. Changes made through its setters trigger a RecyclerView
 * notification.
 */
package com.example.onlinestudy.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.widget.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * The super type is the raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and
 * are cast to VH before reaching subclasses.
 */
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder>  extends RecyclerView.Adapter {

    /**脚步类型*/
    public static final int  TYPE_FOOTER = 0x80000000;
    /**数据类型*/
    public static final int  TYPE_ITEM = 0x00000000;

    /**
     * When true, one extra row is counted after the data.
     */
    private boolean showFooter;
    /**
     * Chooses which text and spinner state the footer shows.
     */
    private boolean loading;

    /**
     * Starts empty; setData replaces it with the caller's list object, so later appends and clears
     * act on that same list.
     */
    private List<T> data = new ArrayList<>();

    /**
     * 获取数据条数
     * @return
     */
    private int getDataCount(){
        return data.size();
    }


    public void appendData(List<T> newData) {
        if(newData != null){
            // New rows are inserted after the last data row and only that range is notified,
            // pushing a shown footer down; with 10 items and 5 new ones, the insert is at 10 with
            // a count of 5.
            int start = data.size();
            data.addAll(start, newData);
            notifyItemRangeInserted(start, newData.size());
        }
    }


    public List<T> getData() {
        return data;
    }

    public T getItem(int position){
        // Positions past the data, such as the footer's, give null.
        if(position > data.size() - 1){
            return null;
        }
        return data.get(position);
    }


    @Override
    public int getItemCount() {
        // With 10 items and the footer shown, the count is 11.
        return getDataCount() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just after the last item becomes the footer, and only while showFooter
        // is true.
        if (position == getDataCount() && showFooter) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not follow an item when items move.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are bound here from the loading flag; any other holder goes to the
        // subclass.
        if (holder instanceof LoadMoreFooterHolder) {
            if(loading) {
                LoadMoreFooterHolder footerViewHolder = (LoadMoreFooterHolder) holder;
                footerViewHolder.progressWheel.setVisibility(View.VISIBLE);
                footerViewHolder.statusText.setText("正在加载更多");
            }else{
                LoadMoreFooterHolder footerViewHolder = (LoadMoreFooterHolder) holder;
                footerViewHolder.progressWheel.setVisibility(View.GONE);
                footerViewHolder.statusText.setText("没有更多数据了");
            }
        }else{
            onBindItemViewHolder((VH) holder, position);
        }
    }

    public abstract void onBindItemViewHolder(VH holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The footer type gets the shared footer layout; any other type goes to the subclass.
        if(viewType == TYPE_FOOTER){
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.view_normal_refresh_footer,viewGroup,false);
            return new LoadMoreFooterHolder(view);
        }else{
            return onCreateItemViewHolder(viewGroup, viewType);
        }
    }

    public abstract VH onCreateItemViewHolder(ViewGroup viewGroup, int viewType);

    public void setData(List<T> data) {
        // A null list clears the current one instead of being stored.
        if(data != null){
            this.data = data;
        }else{
            clearData();

        }
        notifyDataSetChanged();
    }

    public void clearData(){
        data.clear();
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean showFooter) {
        // Notifies only on an actual change, avoiding needless full rebinds.
        if(this.showFooter != showFooter) {
            this.showFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    public void setLoading(boolean loading) {
        if(this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    public void setFooterState(boolean loading, boolean showFooter) {
        // Sets both footer flags together with at most one refresh.
        if(this.loading != loading || this.showFooter != showFooter) {
            this.loading = loading;
            this.showFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    public static class LoadMoreFooterHolder extends RecyclerView.ViewHolder {

        /** The indet progress bar for pull to refresh rotating at view. */
        public final ProgressWheel progressWheel;

        /** The normal status text. */
        public final TextView statusText;

        public LoadMoreFooterHolder(View itemView) {
            super(itemView);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progress_view);
            statusText = (TextView) itemView.findViewById(R.id.tv_normal_refresh_footer_status);
        }

        @Override
        public String toString() {
            // Appends the current footer text for debugging output.
            return super.toString() + " '" + statusText.getText();
        }
    }
}
