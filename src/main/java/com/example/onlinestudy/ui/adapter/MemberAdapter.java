/*
 * Lists members by name and type string in rows built from item_venue_member, with the data and
 * paging coming from LoadMoreAdapter through getItem. A tap on a row reports its position to the
 * PositionListener given at construction.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.model.Member;

public class MemberAdapter extends LoadMoreAdapter<Member, MemberAdapter.MemberViewHolder> {
    private Context context;
    private PositionListener listener;
    public MemberAdapter(Context context, PositionListener l) {
        this.context = context;
        listener = l;
    }

    @Override
    public MemberViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context, not the parent's.
        MemberViewHolder holder = new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_venue_member, parent, false));
        return holder;
    }

    @Override
    public void onBindItemViewHolder(MemberViewHolder holder, final int position) {
        Member member = getItem(position);
        holder.nameView.setText(member.getName());
        holder.typeView.setText(member.getTypeStr());
        // A click handler is attached only when a listener was supplied. The position captured
        // here, at bind time, is the value later passed to onPositionSelected.
        if (listener != null)
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPositionSelected(position);
            }
        });
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView typeView;
        public MemberViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            typeView = (TextView) view.findViewById(R.id.tv_type);
        }
    }
}
