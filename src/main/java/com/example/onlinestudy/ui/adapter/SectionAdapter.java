/*
 * Flattens sections into one list: an optional header row at position 0, then for each section a
 * header row followed by its items. getItemCount rebuilds the map from header positions to section
 * indexes, and view types and binding read that map, so they match the data only after
 * getItemCount has run for it. Subclasses supply the counts and bind through bindSectionHeader and
 * bindItem.
 */
package com.example.onlinestudy.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分组Adapter
 *
 */
public abstract class SectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_ITEM = 2;

    protected boolean hasHeader;
    private final ArrayMap<Integer, Integer> sectionPositions = new ArrayMap<>();
    private GridLayoutManager gridLayoutManager;

    /**
     * Scans the header positions in ascending order (ArrayMap orders keys by hash, which for an
     * Integer is its value) for the last one before position. Example: headers at 1 and 4 and
     * position 6 give section 1 and offset 6-4-1 = 1. Call it only for item rows, which follow a
     * header.
     */
    private int[] locateItem(int position) {
        synchronized (sectionPositions) {
            Integer sectionPosition = -1;
            for (Integer pos : sectionPositions.keySet()) {
                if (position > pos) {
                    sectionPosition = pos;
                } else {
                    break;
                }
            }
            return new int[]{sectionPositions.get(sectionPosition), position - sectionPosition - 1};
        }
    }

    /**
     * 判断position位置上是否是section标签
     */
    public final boolean isSectionHeader(int position) {
        return sectionPositions.get(position) != null;
    }

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int sectionIndex);

    public abstract void bindSectionHeader(VH holder, int sectionIndex);

    public abstract void bindItem(VH holder, int sectionIndex, int sectionPosition, int position);

    /**
     * Example: hasHeader true with sections of 2 and 3 items stores section 0 at position 1 (count
     * becomes 4) and section 1 at position 4 (count becomes 8). Rows 2-3 and 5-7 are items.
     */
    public final int getItemCount() {
        int count = hasHeader ? 1 : 0;
        sectionPositions.clear();
        for (int section = 0; section < getSectionCount(); section++) {
            sectionPositions.put(count, section);
            count += getItemCountInSection(section) + 1;
        }
        return count;
    }

    public final int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        } else if (isSectionHeader(position)) {
            return TYPE_SECTION;
        }
        return TYPE_ITEM;
    }

    @Deprecated
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        RecyclerView.LayoutParams lp = null;
        // Grid params are copied into new staggered params so the full-span flag can be set below.
        // Staggered params are reused as they are.
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            lp = new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams());
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        }

        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                // Nothing is bound for the top header row, and its layout params are not
                // reapplied.
                return;
            case TYPE_SECTION: {
                if (lp != null)
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);

                bindSectionHeader(holder, sectionPositions.get(position));
                break;
            }
            case TYPE_ITEM: {
                if (lp != null)
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(false);

                int[] indices = locateItem(position);
                // The last argument is the adapter position minus (sectionIndex + 1); for position
                // 6 in section 1 that is 4.
                bindItem(holder, indices[0], indices[1], position - (indices[0] + 1));
                break;
            }
        }

        if (lp != null)
            holder.itemView.setLayoutParams(lp);
    }

    public final void setGridLayoutManager(@Nullable GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
        if (gridLayoutManager == null) return;

        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 and every section header take the full span count; all other rows
                // take one span.
                if (position == 0 || isSectionHeader(position))
                    return SectionAdapter.this.gridLayoutManager.getSpanCount();
                else
                    return 1;
            }
        });
    }

    @Deprecated
    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Hands over to RecyclerView's default, which ignores payloads and calls the two-argument
        // onBindViewHolder.
        super.onBindViewHolder(holder, position, payloads);
    }
}
