/*
 * Shows a paged list of Code records. Each row shows the record's code text and is styled from two
 * status flags. Signed rows get one ticket icon and light gray text, shared rows get another icon
 * and darker text, and rows with neither flag get no icon. Items come from getItem in the
 * LoadMoreAdapter base. Row taps are passed as the bound position to the PositionListener given at
 * construction.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.model.Code;

public class CodeAdapter extends LoadMoreAdapter<Code, CodeAdapter.CodeViewHolder> {

    private Context context;
    /**
     * May be null; in that case no click handler is attached to any row.
     */
    private PositionListener listener;

    public CodeAdapter(Context context, PositionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CodeViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_code, parent, false));
    }

    @Override
    public void onBindItemViewHolder(final CodeViewHolder holder, final int position) {
        if (null != listener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when the row was bound, not a position looked
                    // up at click time.
                    listener.onPositionSelected(position);
                }
            });
        }

        Code data = getItem(position);
        holder.code.setText(data.getCode());
        // Signed is tested before shared, so a record with both flags set to 1 gets the signed
        // icon and the gray colors.
        if (data.getIsSigned() == 1) {
            Glide.with(context).load(R.drawable.smallticket_no).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.font_main_gray_light));
            holder.code.setTextColor(context.getResources().getColor(R.color.font_main_gray_light));
        } else if (data.getIsShared() == 1) {
            Glide.with(context).load(R.drawable.smallticket_yes).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.font_main_medium_darker));
            holder.code.setTextColor(context.getResources().getColor(R.color.font_text_code));
        } else if (data.getIsShared() == 0 && data.getIsSigned() == 0) {
            // INVISIBLE keeps the icon's space in the layout, so the text does not shift between
            // rows with and without an icon.
            holder.image.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.font_main_medium_darker));
            holder.code.setTextColor(context.getResources().getColor(R.color.font_text_code));
        }
    }

    /**
     * Finds the title, code and icon views once per inflated row, so binding does not search the
     * view tree again.
     */
    class CodeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView code;
        ImageView image;

        public CodeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_code_title);
            code = (TextView) itemView.findViewById(R.id.tv_code);
            image = (ImageView) itemView.findViewById(R.id.image_view);
        }
    }
}
