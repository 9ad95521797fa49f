/*
 * Loads an order's detail from "/api/OrderDetail" and pushes it to a CodeView, using the from flag
 * to choose which list to show. The view must be attached through setView before loading, because
 * both callbacks call it. The codes kept from a load with from equal to 2 are the list that
 * openCodeDetail indexes, so positions refer to the list last passed to showCodes.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.Code;
import com.example.onlinestudy.model.WatchCodeAndOrderDetail;
import com.example.onlinestudy.contract.OrderContract2.CodePresenterContract;
import com.example.onlinestudy.contract.OrderContract2.CodeView;
import com.example.onlinestudy.ui.activity.CodeDetailActivity;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CodePresenter extends BasePresenter<CodeView> implements CodePresenterContract {

    private Context context;
    /**
     * Starts empty and is replaced only by a load with from equal to 2, so any position given to
     * openCodeDetail must fall inside the list last delivered.
     */
    private List<Code> codes;

    public CodePresenter(Context context) {
        this.context = context;
        codes = new ArrayList<>();
    }

    @Override
    public void openCodeDetail(int position) {
        // Hands the code at this position to the detail screen, using the context given to the
        // constructor.
        CodeDetailActivity.start(context, codes.get(position));
    }

    public void setView(CodeView view) {
        this.view = view;
    }

    @Override
    public void loadOrderDetail(final int from, String orderId) {
        OnlineStudyApi.getOrderDetail(context,
                "/api/OrderDetail",
                orderId,from,
                new ResponseCallback<ApiResponse<WatchCodeAndOrderDetail>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        ToastUtil.showToast(message);
                        view.showError();
                    }

                    @Override
                    public void onSuccess(ApiResponse<WatchCodeAndOrderDetail> response) {
                        WatchCodeAndOrderDetail watchCodeAndOrderDetail = response.data;
                        view.showOrderCopy(watchCodeAndOrderDetail.getOrder());
                        // A from of 1 shows fee projects, and a from of 2 shows the auxiliary list
                        // and keeps it; any other value shows only the order copy.
                        if (from == 1) {
                            view.showOrderItems(watchCodeAndOrderDetail.getFeeProjectList());
                        } else if (from == 2) {
                            codes = watchCodeAndOrderDetail.getAuxiliaryList();
                            view.showCodes(codes);
                        }
                    }
                });
    }
}
