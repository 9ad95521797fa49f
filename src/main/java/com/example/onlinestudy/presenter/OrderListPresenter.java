/*
 * loadOrders asks the server for one page, with index and size taken from the PageRefreshHelper
 * given at construction, and passes the items and total record count to the view. deleteOrder
 * removes an order and, on success, asks the view to refresh. The view is set through setView and
 * must be set before either request replies.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.contract.OrderContract;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import java.util.List;

import okhttp3.Call;

public class OrderListPresenter
        extends BasePresenter<OrderContract.OrderView>
        implements OrderContract.OrderPresenterContract {

    private Context context;
    /**
     * Only read for paging; this class never changes the page index or size.
     */
    private PageRefreshHelper<ProductDetail> orderCallback;

    public OrderListPresenter(Context context, PageRefreshHelper<ProductDetail> orderCallback) {
        this.context = context;
        this.orderCallback = orderCallback;
    }

    public void setView(OrderContract.OrderView view) {
        this.view = view;
    }

    @Override
    public void deleteOrder(String orderId) {
        // Dismissed in both onFailure and onSuccess.
        LoadingDialog.showDefault(context);

        OnlineStudyApi.cancelOrder(context, "/api/DeleteOrder", PrefsProvider.getUserInfoPrefs().getUserId(), orderId, new ResponseCallback<ApiResponse>() {
            @Override
            public void onFailure(Call call, Exception exception, String errMsg) {
                LoadingDialog.dismiss();
                // errMsg is shown as is, even when blank.
                ToastUtil.showToast(errMsg);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                LoadingDialog.dismiss();
                ToastUtil.showToast(response.message);
                // Rather than editing any list here, the presenter asks the view to refresh after
                // the server message is shown.
                view.refreshList();
            }
        });

    }

    @Override
    public void loadOrders() {

        // Only the page and the user id vary; every other filter argument is fixed to null or -1.
        OnlineStudyApi.searchProductDetails(context, "/api/OrderList", orderCallback.getPageIndex(),
                orderCallback.getPageSize(), PrefsProvider.getUserInfoPrefs().getUserId(), null, -1,
                null, null, -1, -1, -1, -1, new ResponseCallback<ApiResponse<List<ProductDetail>>>() {
                    @Override
                    public void onFailure(Call call, Exception exception, String errMsg) {
                        // Failure toasts the raw error and switches the view to its error state;
                        // the page index is not changed.
                        ToastUtil.showToast(errMsg);
                        view.showError();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<ProductDetail>> response) {

                        // data and RecordCount are handed to the view without a null check.
                        view.showOrders(response.data, response.RecordCount);
                    }
                });

    }
}
