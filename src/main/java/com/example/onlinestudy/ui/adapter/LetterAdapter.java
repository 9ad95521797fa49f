/*
 * Supplies a list of single-character strings to a RecyclerView, reusing the meeting row layout
 * and MeetingViewHolder. Binding only attaches click and long-click forwarding to an optional
 * listener; the list is built once in the constructor.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.onlinestudy.R;

import java.util.ArrayList;
import java.util.List;

public class LetterAdapter extends RecyclerView.Adapter<MeetingViewHolder>{


    public interface OnItemClickListener{
        public void onItemClick(View v, int position);
        public void onItemLongClick(View v, int position);
    }

    public LayoutInflater inflater;
    public List<String> letters;
    public Context con;
    public OnItemClickListener listener;

    public LetterAdapter(Context context)
    {
        con = context;
        inflater = LayoutInflater.from(con);
        letters = new ArrayList<>();
        // Codes 65 through 122 inclusive give 58 one-character strings, in code order.
        for (int i = 65; i <= 122; i++) {
            char l = (char) i ;
            letters.add(l + "");
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return letters.size();
    }


    @Override
    public void onBindViewHolder(final MeetingViewHolder holder, int position) {
        // Listeners are set only when one was registered before binding, and the position passed
        // on is the one from this bind.
        if(listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press so no click is delivered after it.
                    return true;
                }
            });
        }
    }

    @Override
    public MeetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_meeting,parent,false);

        MeetingViewHolder  holder = new MeetingViewHolder(item);
        return holder;
    }


}
