package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.Code;
import com.example.onlinestudy.model.OrderCopy;
import com.example.onlinestudy.model.OrderItem;

import java.util.List;

public interface OrderContract2 {

    public interface CodeView extends BaseView {

        void showCodes(List<Code> codes);
        void showOrderCopy(OrderCopy order);
        void showOrderItems(List<OrderItem> orderItems);
    }

    public interface CodePresenterContract extends Presenter<CodeView> {
        /**
         * The order is addressed by an int id here, unlike the String ids in OrderContract.
         */
        void submitCode(int orderId, String Code);
        /**
         * Deletes by list position, so the position must match the list last given to showCodes.
         */
        void deleteCode(int position);
    }
}
