/*
 * Supplies the rows of the member-type popup from a list of Member objects. The mode fixed at
 * construction picks which of each member's type strings a row shows. Rows reuse a recycled view
 * when the list passes one in.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Member;

import java.util.ArrayList;

/**
 * The list of member types in the member screen's type popup. Adding a member (mode 0) picks a
 * user type, so rows show getUserTypeStr; deleting (mode 1) shows the member's type, getTypeStr.
 */
public class MemberTypeAdapter extends BaseAdapter {

    /**
     * Any mode other than 0 shows getTypeStr.
     */
    private static final int MODE_ADD = 0;

    private final Context context;
    /**
     * The caller's list is kept as given, not copied, so the caller's changes show once the list
     * view refreshes.
     */
    private final ArrayList<Member> members;
    private final int mode;

    public MemberTypeAdapter(Context context, ArrayList<Member> members, int mode) {
        this.context = context;
        this.members = members;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; a recycled row just has its text
            // replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_type, parent, false);
        }
        TextView typeText = (TextView) convertView.findViewById(R.id.tv_member_type);
        Member member = members.get(position);
        typeText.setText(mode == MODE_ADD ? member.getUserTypeStr() : member.getTypeStr());
        return convertView;
    }
}
