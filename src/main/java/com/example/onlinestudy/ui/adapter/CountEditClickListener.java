/*
 * Opens a quantity dialog when a cart row's count is tapped, preloading it with that goods'
 * current count. It hands the dialog a CountInputCallback that holds this listener, so the
 * adapter, goods and row positions stored here reach the update request and its
 * CountUpdateCallback.
 */
package com.example.onlinestudy.ui.adapter;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.onlinestudy.R;
import com.example.onlinestudy.expert.fragment.PurchaseQuantityDialog;
import com.example.onlinestudy.model.ShoppingCart;

class CountEditClickListener implements View.OnClickListener {
    final ShopCartAdapter adapter;
    final ShoppingCart.Goods goods;
    final int groupPosition;
    final int childPosition;

    CountEditClickListener(ShopCartAdapter adapter, ShoppingCart.Goods goods, int groupPosition, int childPosition)
    {
        this.adapter = adapter;
        this.goods = goods;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        PurchaseQuantityDialog fragment = new PurchaseQuantityDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        fragment.setCount(Integer.valueOf(goods.getCount()));
        fragment.setListener(new CountInputCallback(this, fragment));
        // The cast requires the adapter's context to be a FragmentActivity, and the tag names the
        // dialog in the support fragment manager.
        fragment.show(((FragmentActivity) adapter.mContext).getSupportFragmentManager(), "PurchaseQuantityDialogFragment");
    }
}
