/*
 * Binds Personnel items into a name-list row with a round avatar, name, phone, card number and a
 * sign-in toggle. A tap on the toggle passes the item to a SignListener set by the caller and then
 * redraws every row. The label, its colour and the already-signed marker are then read again from
 * isSigned(). Each inflated row is scaled with AutoUtils.autoSize before the holder looks up its
 * views.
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

public class PersonnelAdapter2 extends LoadMoreAdapter<Personnel, PersonnelAdapter2.PersonnelViewHolder> {
    protected Context context;
    /**
     * Must be set before any sign tap, because onSign is called without a null check.
     */
    private SignListener signListener;

    public PersonnelAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public PersonnelViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_list, parent, false);
        AutoUtils.autoSize(rootView);
        PersonnelViewHolder holder = new PersonnelViewHolder(rootView);
        return holder;
    }

    public interface SignListener {
        void onSign(Personnel item);
    }

    public void setSignListener(SignListener listener) {
        this.signListener = listener;
    }

    @Override
    public void onBindItemViewHolder(PersonnelViewHolder holder, int position) {
        final Personnel item = getItem(position);
        // Glide loads the user picture cropped to a circle and shows icon_me until it arrives.
        // RESULT caches the transformed image on disk rather than the source.
        Glide.with(context).load(item.getUserPic())
                .transform(new CircleTransformation(context))
                .crossFade()
                .placeholder(R.drawable.icon_me)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.avatarView);
        holder.nameText.setText(item.getUserName());
        holder.phoneText.setText(item.getMobile());
        holder.idCardText.setText(item.getCardNo());

        // The label reads "cancel sign-in" when signed and asks the user to sign in otherwise.
        holder.signText.setText(item.isSigned() ? "取消签到" : "请签到");
        holder.signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signListener.onSign(item);
                // Rebinds every row, not just this one, after the listener has run.
                notifyDataSetChanged();
            }
        });
        // The colour and the signed marker use the same isSigned() test as the label, so all three
        // change together.
        holder.signText.setTextColor(Color.parseColor(item.isSigned() ? "#666666" : "#F15A24"));
        holder.alreadySignText.setVisibility(item.isSigned() ? View.VISIBLE : View.GONE);
    }

    public static class PersonnelViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView; // 头像
        public TextView nameText; // 姓名
        public TextView phoneText; // 电话
        public TextView idCardText; // 身份证号码
        public TextView signText; // 签到
        public TextView alreadySignText; // 已签到

        public PersonnelViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.img_avator);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            phoneText = (TextView) view.findViewById(R.id.tv_phone);
            idCardText = (TextView) view.findViewById(R.id.tv_idcard);
            signText = (TextView) view.findViewById(R.id.tv_sign);
            alreadySignText = (TextView) view.findViewById(R.id.tv_already_sign);
        }
    }
}
