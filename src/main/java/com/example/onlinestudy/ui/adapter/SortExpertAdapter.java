/*
 * Shows experts in a ListView with a letter header above the first expert of each first-code
 * group, and serves as a SectionIndexer mapping positions to sections and back. getView combines
 * both lookups to decide whether a row starts a group. Taps on an avatar are forwarded with the
 * expert, the avatar view and the position.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.ItemClickListener;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.widget.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class SortExpertAdapter extends BaseAdapter implements SectionIndexer {
    private List<Expert> list = new ArrayList<>();
    private Context mContext;
    private ItemClickListener onItemChildClickListener;

    public SortExpertAdapter(Context mContext, List<Expert> list) {
        this.mContext = mContext;
        // The caller's list is used directly, so clear and updateListView act on that same object.
        this.list = list;
    }

    /**
     * Leaves the list as the empty ArrayList made at the field, so getCount is 0 until
     * updateListView supplies data.
     */
    public SortExpertAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public Object getItem(int position) {
        return list.get(position);
    }


    public void setOnItemChildClickListener(ItemClickListener l) {
        onItemChildClickListener = l;
    }

    /**
     * 清除
     */
    public void clear() {
        if (list != null)
            list.clear();
        notifyDataSetChanged();
    }

    /**
     * 重新刷新数据
     */
    public void updateListView(List<Expert> list) {
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }


    /**
     * The section is the char code of the uppercased first character. For example, first code "B" gives 66.
     * The first code must be non-empty.
     */
    public int getSectionForPosition(int position) {
        return (int) this.list.get(position).getFirstCode().toUpperCase().charAt(0);
    }


    /**
     * Scans from the top and returns the first index whose upper-cased first-code letter equals
     * the section, or -1 when none matches; each call walks the list again.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.list.get(i).getFirstCode().toUpperCase();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    public Object[] getSections() {
        return null;
    }

    /**
     * Returns the upper-cased first character of the trimmed string when it is a letter A to Z,
     * else "#": "bob" gives "B" and "3d" gives "#". An empty or all-space string throws from
     * substring.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpertViewHolder holder;
        final Expert expert = list.get(position);
        // A new row is inflated and its child views are found once and kept in the tag holder; a
        // recycled row reads the holder back and skips the lookups.
        if (convertView == null) {
            holder = new ExpertViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_expert_sort, null);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.avatar = (ImageView) convertView.findViewById(R.id.rv_expert_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.description = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            holder = (ExpertViewHolder) convertView.getTag();
        }

        // Only the first row of a group shows the header. With first codes A, B, b at positions 0
        // to 2, position 2 has section 66, whose first index is 1, so its header is hidden; the
        // list must be sorted by first code for each letter to form one group.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(expert.getFirstCode());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        // RESULT disk caching stores the transformed circular image, so later binds of the same
        // avatar skip the crop.
        Glide.with(mContext)
                .load(expert.getExpertHead())
                .transform(new CircleTransformation(mContext))
                .crossFade()
                .placeholder(R.drawable.icon_me)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.avatar);
        holder.name.setText(expert.getExpertName());
        holder.title.setText(expert.getJob());
        holder.company.setText(expert.getOrgName());
        holder.department.setText(expert.getDepartName());
        holder.description.setText(expert.getExpertDesc());
        // The listener is called with no null check, so setOnItemChildClickListener must be called
        // before avatars can be tapped.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemChildClickListener.onItemClick(expert,holder.avatar,position);
            }
        });
        return convertView;
    }

    final static class ExpertViewHolder {
        TextView catalog;
        ImageView avatar;
        TextView name;
        TextView title;
        TextView company;
        TextView department;
        TextView description;
    }
}
