/*
 * Flattens groups into one RecyclerView list. Each group gives a header row, then its child rows,
 * then an optional footer row, and a single load-more row can be added at the very end. Four
 * parallel arrays map each flat position to its group, child index and header/footer flags. They
 * are rebuilt from the subclass counts on attach, whenever notifyDataSetChanged fires (through the
 * observer registered in the constructor), and lazily while they are still null. Subclasses supply
 * the counts and create and bind each kind of holder; this class creates and binds the load-more
 * row itself.
 */
package com.example.onlinestudy.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.widget.ProgressWheel;

/**
 * 带刷新的Adapter
 *
 */
/*包头包尾分组增加上拉加载更多*/
public abstract class SectionedLoadMoreAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * All built-in types are negative, and subclass types from getChildType, getHeaderType or
     * getFooterType must not collide with them.
     */
    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_FOOTER = -2;
    protected static final int TYPE_CHILD = -3;
    public static final int TYPE_LOAD_MORE = -4;

    /**
     * When true, the count gains one extra row at the last position: the load-more row.
     */
    private boolean loadMoreEnabled;

    /**
     * Affects only the load-more row's spinner and status text.
     */
    private boolean isLoading;

    /**
     * Indexed by flat position and sized to itemCount. The same index in all four arrays describes
     * the same row.
     */
    private int[] groupIndex = null;
    private int[] childIndex = null;
    private boolean[] isHeaderItem = null;
    private boolean[] isFooterItem = null;
    /**
     * Counts group rows only, not the load-more row, and stays 0 until the first rebuild.
     */
    private int itemCount = 0;

    abstract protected int getGroupCount();

    abstract protected int getChildCount(int group);

    protected int getChildType(int group, int child) {
        return TYPE_CHILD;
    }

    abstract protected VH onCreateChildViewHolder(ViewGroup parent, int viewType);

    abstract protected void onBindFooterViewHolder(F viewHolder, int group);

    abstract protected void onBindChildViewHolder(VH viewHolder, int group, int child);

    protected int getFooterType(int group) {
        return TYPE_FOOTER;
    }

    abstract protected F onCreateFooterViewHolder(ViewGroup parent, int viewType);

    abstract protected void onBindHeaderViewHolder(H viewHolder, int group);

    protected int getHeaderType(int group) {
        return TYPE_HEADER;
    }

    abstract protected H onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    abstract protected boolean hasFooter(int group);

    /**
     * A subclass that returns other values from getHeaderType or getFooterType must widen these
     * checks as well. Otherwise onCreateViewHolder sends those types to onCreateChildViewHolder.
     */
    protected boolean isFooterType(int viewType) {
        return viewType == TYPE_FOOTER;
    }

    protected boolean isHeaderType(int viewType) {
        return viewType == TYPE_HEADER;
    }

    public SectionedLoadMoreAdapter() {
        registerAdapterDataObserver(new DataChangeObserver());
    }

    /**
     * Only onChanged is handled, so range notifications such as notifyItemInserted leave the index
     * stale. Data changes must go through notifyDataSetChanged.
     */
    class DataChangeObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            rebuildItems();
        }
    }

    private int countItems() {
        int itemCount = 0;
        int size = getGroupCount();
        for (int i = 0; i < size; i++) {
            // Each group counts its header, its children, and one footer if hasFooter. For
            // example, a group with 2 children and a footer plus a group with 1 child and no
            // footer gives 4 + 2 = 6.
            itemCount += 1 + getChildCount(i) + (hasFooter(i) ? 1 : 0);
        }
        return itemCount;
    }

    private void buildItemIndex() {
        int N = getGroupCount();
        int itemCount = 0;

        for (int i = 0; i < N; i++) {
            setItem(itemCount, true, false, i, 0);
            itemCount++;
            // getChildCount and hasFooter are called again here, so they must return the same
            // values as during countItems, or setItem writes past the end of the arrays.
            for (int j = 0; j < getChildCount(i); j++) {
                setItem(itemCount, false, false, i, j);
                itemCount++;
            }
            if (hasFooter(i)) {
                // Header and footer rows store child index 0; onBindViewHolder reads childIndex
                // only for child rows.
                setItem(itemCount, false, true, i, 0);
                itemCount++;
            }
        }
    }

    /**
     * The count must come first because it sizes the arrays that buildItemIndex fills. Continuing
     * the example: 0 is the group 0 header, 1–2 are group 0 children, 3 is the group 0 footer, 4
     * is the group 1 header and 5 is the group 1 child.
     */
    private void rebuildItems() {
        itemCount = countItems();
        allocateArrays(itemCount);
        buildItemIndex();
    }

    private void allocateArrays(int itemCount) {
        groupIndex = new int[itemCount];
        childIndex = new int[itemCount];
        isHeaderItem = new boolean[itemCount];
        isFooterItem = new boolean[itemCount];
    }

    public boolean isFooterPosition(int position) {
        // Builds the index on demand if no rebuild has happened yet.
        if (isFooterItem == null) {
            rebuildItems();
        }

        return isFooterItem[position];
    }

    public boolean isHeaderPosition(int position) {
        if (isHeaderItem == null) {
            rebuildItems();
        }

        return isHeaderItem[position];
    }

    @Override
    public int getItemCount() {
        // With the 6-row example and load-more enabled, this reports 7.
        return itemCount + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (groupIndex == null) {
            rebuildItems();
        }
        // The load-more row lies past the end of the index arrays, so it is checked before any
        // array lookup. In the example it is position 6 of 7.
        if (loadMoreEnabled && position + 1 == getItemCount()) {
            return TYPE_LOAD_MORE;
        }
        if (isHeaderPosition(position)) {
            return getHeaderType(groupIndex[position]);
        }
        if (isFooterPosition(position)) {
            return getFooterType(groupIndex[position]);
        }
        return getChildType(groupIndex[position], childIndex[position]);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilds so the index matches the subclass data at attach time, even if no change was
        // notified.
        rebuildItems();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more row is recognised by its holder class, not its position. The two texts
        // mean "loading more" and "no more data".
        if (holder instanceof LoadMoreViewHolder) {
            if (isLoading) {
                ((LoadMoreViewHolder) holder).progressWheel.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).statusText.setText("正在加载更多");
            } else {
                ((LoadMoreViewHolder) holder).progressWheel.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).statusText.setText("没有更多数据了");
            }
            // Returns early so the load-more position is never looked up in the index arrays.
            return;
        }
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder((H) holder, groupIndex[position]);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder((F) holder, groupIndex[position]);
        } else {
            onBindChildViewHolder((VH) holder, groupIndex[position], childIndex[position]);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Checked in order: header, footer, load-more; every other type goes to the child factory.
        if (isHeaderType(viewType)) {
            holder = onCreateHeaderViewHolder(parent, viewType);
        } else if (isFooterType(viewType)) {
            holder = onCreateFooterViewHolder(parent, viewType);
        } else if (viewType == TYPE_LOAD_MORE) {
            View refreshView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_normal_refresh_footer,
                    parent, false);
            holder = new LoadMoreViewHolder(refreshView);

        } else {
            holder = onCreateChildViewHolder(parent, viewType);
        }

        return holder;
    }

    /**
     * Writes one row's entry into all four parallel arrays at the same index.
     */
    private void setItem(int index, boolean isHeaderItem, boolean isFooterItem, int group, int childPosition) {
        this.isHeaderItem[index] = isHeaderItem;
        this.isFooterItem[index] = isFooterItem;
        this.groupIndex[index] = group;
        this.childIndex[index] = childPosition;
    }

    public void setLoading(boolean isLoading) {
        // An unchanged value returns without a refresh. A change calls notifyDataSetChanged, which
        // also rebuilds the index through the observer.
        if (this.isLoading == isLoading) {
            return;
        }
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    /**
     * Toggling adds or removes the trailing load-more row.
     */
    public void setShowFooter(boolean loadMoreEnabled) {
        if (this.loadMoreEnabled == loadMoreEnabled) {
            return;
        }
        this.loadMoreEnabled = loadMoreEnabled;
        notifyDataSetChanged();
    }

    /**
     * Sets both flags with one refresh instead of two.
     */
    public void setFooterState(boolean isLoading, boolean loadMoreEnabled) {
        if (this.isLoading == isLoading && this.loadMoreEnabled == loadMoreEnabled) {
            return;
        }
        this.isLoading = isLoading;
        this.loadMoreEnabled = loadMoreEnabled;
        notifyDataSetChanged();
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public final TextView statusText;
        public final ProgressWheel progressWheel;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progress_view);

            statusText = (TextView) itemView.findViewById(R.id.tv_normal_refresh_footer_status);
        }

        @Override
        public String toString() {
            // Appends the current status text to the default holder description.
            return super.toString() + " '" + statusText.getText();
        }
    }

}
