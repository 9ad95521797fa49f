/*
 * Binds attendee records into list rows on top of LoadMoreAdapter, showing a circular avatar,
 * name, phone, ID card number and a sign-in toggle. The toggle text, its color and the signed
 * badge all follow the record's signed flag. Tapping the toggle hands the record to the sign
 * listener and then rebinds every row, so the display follows whatever the listener changed.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Personnel;
import com.example.onlinestudy.widget.CircleTransformation;
import com.zhy.autolayout.utils.AutoUtils;

public class PersonnelAdapter extends LoadMoreAdapter<Personnel, PersonnelAdapter.PersonnelViewHolder> {

    protected Context context;

    /**
     * Must be set before any sign button is tapped, since the click handler calls it directly.
     */
    private OnSignClickListener signListener;

    public PersonnelAdapter(Context context) {
        this.context = context;
    }



    @Override
    public PersonnelViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_name_list, viewGroup, false);
        // Scales the row with AutoUtils before the holder looks up its views.
        AutoUtils.autoSize(view);
        return new PersonnelViewHolder(view);
    }

    public void setSignListener(OnSignClickListener signListener){
        this.signListener = signListener;
    }

    @Override
    public void onBindItemViewHolder(PersonnelViewHolder holder, final int position) {

        final Personnel personnel = getItem(position);
        Glide.with(context).load(personnel.getUserPic())
                .transform(new CircleTransformation(context))
                .crossFade()
                .placeholder(R.drawable.icon_me)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.avatarImage);

        holder.nameText.setText(personnel.getUserName());
        holder.phoneText.setText(personnel.getMobile());
        holder.idCardText.setText(personnel.getCardNo());
        // Signed records offer cancelling the sign-in; unsigned ones ask the user to sign in.
        holder.signText.setText(personnel.isSigned()?"取消签到":"请签到");
        holder.signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signListener.onSignClick(personnel);
                // A full refresh rebinds all rows so text, color and badge reflect the record
                // after the listener has handled it.
                PersonnelAdapter.this.notifyDataSetChanged();
            }
        });
        // Gray for signed and orange for unsigned, matching the text chosen above.
        holder.signText.setTextColor(Color.parseColor(personnel.isSigned()?"#666666":"#F15A24"));

        // The separate signed badge is shown only for signed records.
        holder.alreadySignText.setVisibility(personnel.isSigned()?View.VISIBLE:View.GONE);
    }

    public static class PersonnelViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage;
        public TextView nameText;
        public TextView phoneText;
        public TextView idCardText;
        public TextView signText;
        public TextView alreadySignText;

        public PersonnelViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.img_avator);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
            idCardText = (TextView) itemView.findViewById(R.id.tv_idcard);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            alreadySignText = (TextView) itemView.findViewById(R.id.tv_already_sign);
        }


    }

    public interface OnSignClickListener {
        void onSignClick(Personnel personnel);
    }
}
