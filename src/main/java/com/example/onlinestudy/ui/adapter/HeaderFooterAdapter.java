/*
 * Base RecyclerView adapter that puts a run of header rows, then the subclass's data rows, then
 * footer rows into one flat position space. Each header and footer is a holder built ahead of time
 * and wrapped in an ExtraItem together with a view type. onCreateViewHolder returns the stored
 * holder when a requested type matches one of them; otherwise it asks the subclass through
 * onCreateItemViewHolder. Subclasses report only data rows through getDataCount, and
 * onBindItemViewHolder receives positions already shifted past the headers. An optional empty view
 * is shown or hidden from the data count each time the item count is read.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    /**
     * Data positions report TYPE_ITEM; header and footer positions report their own item's type.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM = 1;

    /**
     * Kept in display order, so header index i is adapter position i.
     */
    private final List<ExtraItem> headers;
    /**
     * Footer index i sits at adapter position headers.size() + getDataCount() + i.
     */
    private final List<ExtraItem> footers;

    /**
     * Optional view that sits outside the list; it is visible only while getDataCount() is zero.
     */
    private View emptyView;

    private final Context context;

    public Context getContext() {
        return context;
    }

    public HeaderFooterAdapter(Context context) {
        this.context = context;
        headers = new ArrayList<>();
        footers = new ArrayList<>();
    }

    public ExtraItem addHeader(int type, V viewHolder) {
        ExtraItem header = new ExtraItem(type, viewHolder);

        addHeaderItem(header);
        return header;
    }

    public ExtraItem addFooter(int type, V viewHolder) {
        ExtraItem footer = new ExtraItem(type, viewHolder);

        addFooterItem(footer);
        return footer;
    }

    /**
     * Returns RecyclerView.Adapter's default type, which is 0, and skips the header and footer
     * mapping that getItemViewType applies.
     */
    public int getBaseItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void addFooterItem(ExtraItem footer) {
        footers.add(footer);
        // The appended footer is the last row, so its position is the new total count minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    public ExtraItem getHeaderItem(int index) {
        // An index past the end gives null instead of throwing.
        if (headers != null && headers.size() > index) {
            return headers.get(index);
        }
        return null;
    }

    public void addHeaderItem(ExtraItem header) {
        headers.add(header);
        // Headers come first, so the new header's position is its index in the list.
        notifyItemInserted(headers.size() - 1);
    }

    public void removeFooterItem(ExtraItem footer) {
        int index = footers.indexOf(footer);

        if (index >= 0) {
            footers.remove(index);
            // The position skips every header and data row. For example, with 2 headers and 5 data
            // rows, footer index 0 is position 7.
            notifyItemRemoved(headers.size() + getDataCount() + index);
        }
    }

    public void removeHeaderItem(ExtraItem header) {
        int index = headers.indexOf(header);

        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Matches are collected first so the footer list is not changed while it is being scanned.
     */
    public void removeFooter(int type) {
        List<ExtraItem> oldItems = new ArrayList<>();

        for (int i = 0; i < footers.size(); i++) {
            ExtraItem oldItem = footers.get(i);

            if (oldItem.type == type) {
                oldItems.add(oldItem);
            }
        }

        for (ExtraItem item : oldItems) {
            // The index is looked up again for each item because earlier removals shift later
            // footers down, so each notification uses the position that is current at that moment.
            int index = footers.indexOf(item);
            footers.remove(item);
            notifyItemRemoved(headers.size() + getDataCount() + index);
        }
    }

    public void removeHeader(int type) {
        List<ExtraItem> oldItems = new ArrayList<>();

        for (int i = 0; i < headers.size(); i++) {
            ExtraItem oldItem = headers.get(i);

            if (oldItem.type == type) {
                oldItems.add(oldItem);
            }
        }

        for (ExtraItem item : oldItems) {
            // Re-read for each removal for the same reason; for headers the index is also the
            // adapter position.
            int index = headers.indexOf(item);
            headers.remove(item);
            notifyItemRemoved(index);
        }
    }

    /**
     * Total of headers, data rows and footers. As a side effect it sets the empty view's
     * visibility each time RecyclerView reads the count, so the view follows the data without
     * extra calls.
     */
    @Override
    public final int getItemCount() {
        int headerCount = headers.size();
        int footerCount = footers.size();
        int itemCount = getDataCount();

        int totalCount = headerCount + itemCount + footerCount;
        if (emptyView != null) {
            emptyView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        }

        return totalCount;
    }

    /**
     * Example with 2 headers, 5 data rows and 1 footer: positions 0–1 give the header types, 2–6
     * give TYPE_ITEM, and 7 gives footers.get(7 - 2 - 5 = 0).type. All data rows therefore share
     * the single type TYPE_ITEM.
     */
    @Override
    public final int getItemViewType(int position) {
        int headerCount = headers.size();
        if (position < headerCount) {
            return headers.get(position).type;
        }
        if (position - headerCount >= getDataCount()) {
            return footers.get(position - headerCount - getDataCount()).type;
        }

        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions only get their layout params adjusted here. Data positions
        // go to the subclass with the header count subtracted, so the first data row is 0.
        if (position < headers.size() || position - headers.size() >= getDataCount()) {
            try {
                // Under StaggeredGridLayoutManager this makes the header or footer span every
                // column. With another layout manager the params are a different class, so the
                // cast throws and the exception is printed and ignored.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onBindItemViewHolder((V) holder, position - headers.size());
        }
    }

    /**
     * Pairs a view type with the one holder that onCreateViewHolder returns for that type.
     */
    public static class ExtraItem<V extends RecyclerView.ViewHolder> {
        public final int type;
        public final V viewHolder;

        public ExtraItem(int type, V viewHolder) {
            this.type = type;
            this.viewHolder = viewHolder;
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Visibility is set immediately from the current data count instead of waiting for the
        // next getItemCount call. The argument must not be null.
        emptyView.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 基类只需要负责创建并绑定HeaderView/FooterView即可
     * 重写此方法创建ItemView
     */
    public abstract V onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 重写此方法绑定ItemView
     */
    public abstract void onBindItemViewHolder(V holder, int position);

    /**
     * 重写此方法返回itemCount的数量
     * <p/>
     * 注意这个值是指去掉header和footer的itemCount
     */
    public abstract int getDataCount();

    /**
     * Headers are searched before footers, and the first type match wins. Header and footer types
     * must therefore differ from TYPE_ITEM, or data rows would be handed a header's or footer's
     * holder.
     */
    @Override
    public final V onCreateViewHolder(ViewGroup parent, int viewType) {
        // headers
        for (ExtraItem header : headers) {
            if (viewType == header.type) {
                return (V) header.viewHolder;
            }
        }

        // footers
        for (ExtraItem footer : footers) {
            if (viewType == footer.type) {
                return (V) footer.viewHolder;
            }
        }

        // Only types that no header or footer claims reach the subclass factory.
        return onCreateItemViewHolder(parent, viewType);
    }
}
