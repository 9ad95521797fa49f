package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.ProductDetail;

import java.util.List;

public interface OrderContract {

    public interface OrderView extends BaseView{
        /**
         * Products arrive with their page count. showEmpty is a separate call for an empty result.
         */
        void showProducts(List<ProductDetail> productList, int pageCount);

        void showEmpty();
    }

    public interface OrderPresenterContract extends Presenter<OrderView>{
        void loadOrders();

        /**
         * Orders are cancelled by a String id, while OrderContract2 uses an int order id.
         */
        void cancelOrder(String orderID);
    }
}
