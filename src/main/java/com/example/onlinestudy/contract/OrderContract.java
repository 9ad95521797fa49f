package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.ProductDetail;

import java.util.List;

public interface OrderContract {

    public interface OrderView extends BaseView{
        /**
         * Orders arrive with their record count. showError is a separate call for a failed load.
         */
        void showOrders(List<ProductDetail> productList, int pageCount);

        void showError();

        void refreshList();
    }

    public interface OrderPresenterContract extends Presenter<OrderView>{
        void loadOrders();

        /**
         * Orders are deleted by a String id, like the order id in OrderContract2.
         */
        void deleteOrder(String orderID);
    }
}
