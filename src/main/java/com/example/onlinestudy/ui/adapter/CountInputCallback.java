/*
 * Receives the count confirmed in the quantity dialog and sends it to the server for that cart
 * item. The loading dialog is shown before the request, and CountUpdateCallback dismisses it on
 * either outcome.
 */
package com.example.onlinestudy.ui.adapter;

import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.expert.fragment.PurchaseQuantityDialog;
import com.example.onlinestudy.util.LoadingDialog;

class CountInputCallback implements PurchaseQuantityDialog.PurchaseQuantityListener {
    final CountEditClickListener clickListener;
    final PurchaseQuantityDialog dialog;

    CountInputCallback(CountEditClickListener clickListener, PurchaseQuantityDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onCountConfirmed(String count) {
        LoadingDialog.showDefault(clickListener.adapter.mContext);
        // Uses operation code 2 with the new count, as the add and reduce buttons do;
        // Integer.parseInt throws NumberFormatException if the dialog passes non-numeric text.
        RequestHandle request = OnlineStudyApi.updateCartItem(dialog.getActivity(), "/api/OperateBuyCar", clickListener.goods.getID(), 2, 
                Integer.parseInt(count), new CountUpdateCallback(this, count));
        clickListener.adapter.mChangeListener.onCartError(request, "countReq");
    }
}
