package com.example.onlinestudy.ui.adapter;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.ShoppingCart;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.ToastUtil;

import okhttp3.Call;

/**
 * Writes the new count to the model only after the server accepts it. On error the model and the
 * view stay as they were.
 */
class CountUpdateCallback extends ResponseCallback<ApiResponse> {
    final CountInputCallback inputCallback;
    final String count;
    final ShoppingCart.Goods goods;

    CountUpdateCallback(CountInputCallback inputCallback, String count) {
        this.inputCallback = inputCallback;
        this.count = count;
        this.goods = (ShoppingCart.Goods) ((ShoppingCart) inputCallback.clickListener.adapter.mListGoods.get(inputCallback.clickListener.groupPosition))
                .getProductList().get(inputCallback.clickListener.childPosition);
    }

    @Override
    public void onError(Call request, Exception e, String errorMessage) {
        LoadingDialog.dismiss();
        // A null message falls back to R.string.register_error.
        if (errorMessage == null) {
            errorMessage = inputCallback.clickListener.adapter.mContext.getString(R.string.register_error);
        }
        ToastUtil.showToast(errorMessage);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Writes the count to the goods captured when the request was made, so changes to the
        // list while the request is in flight do not move the count to another row.
        ShopCartAdapter adapter = inputCallback.clickListener.adapter;
        goods.setCount(Integer.parseInt(count));
        adapter.notifyDataSetChanged();
        adapter.setSettleInfo();
        LoadingDialog.dismiss();
    }
}
