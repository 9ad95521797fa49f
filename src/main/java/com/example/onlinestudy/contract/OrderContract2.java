package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.Code;
import com.example.onlinestudy.model.OrderCopy;
import com.example.onlinestudy.model.OrderItem;

import java.util.List;

public interface OrderContract2 {

    public interface CodeView extends BaseView {

        void showError();
        void showCodes(List<Code> codes);
        void showOrderCopy(OrderCopy order);
        void showOrderItems(List<OrderItem> orderItems);
    }

    public interface CodePresenterContract extends Presenter<CodeView> {
        /**
         * Opens by list position, so the position must match the list last given to showCodes.
         */
        void openCodeDetail(int position);
        /**
         * from 1 shows the order items, from 2 the codes; the order is addressed by a String id.
         */
        void loadOrderDetail(int from, String orderId);
    }
}
