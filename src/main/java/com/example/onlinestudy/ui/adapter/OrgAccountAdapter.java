/*
 * Lists organisation accounts, one row each showing the user number, user name and stored password
 * as plain text. setAccounts swaps in a new list and triggers a full rebind; until then the
 * adapter holds an empty list and shows no rows.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.OrgAccount;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class OrgAccountAdapter extends RecyclerView.Adapter<OrgAccountAdapter.AccountViewHolder> {

    protected Context context;
    private List<OrgAccount> accounts;

    public OrgAccountAdapter(Context context) {
        this.context = context;
        this.accounts = new ArrayList<>();
    }



    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_list_item, parent, false);
        AutoUtils.autoSize(view);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        OrgAccount account = accounts.get(position);
        holder.accountText.setText(account.getUserNo());
        holder.nameText.setText(account.getUserName());
        holder.passwordText.setText(account.getUserPwd());
        // The tag carries the bound account, so code that holds the row view can read the account
        // back without a position lookup.
        holder.itemView.setTag(account);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountText;
        public TextView nameText;
        public TextView passwordText;

        public AccountViewHolder(View itemView) {
            super(itemView);

            accountText = (TextView) itemView.findViewById(R.id.account_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            passwordText = (TextView) itemView.findViewById(R.id.password_tv);
        }

    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up after the next
     * refresh; a null argument is ignored and causes no refresh.
     */
    public void setAccounts(List<OrgAccount> data) {
        if (data != null) {
            this.accounts = data;
            notifyDataSetChanged();
        }
    }
}
