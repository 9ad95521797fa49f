package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My orders: the list shows, an unpaid order is cancelled (and the list reloads) or paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private StubServer server;
    private OrderListActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        StubServer.Recorded load = Screens.awaitRequests(server, "/api/OrderList", 1);
        assertEquals("1", load.params.get("page_index"));
    }

    @Test
    public void ordersShowAndCancelDeletesAndReloads() {
        assertEquals(2, Screens.findAll(activity.findViewById(R.id.rv_order_list), R.id.tv_detail).size());
        TextView cancel = (TextView) Screens.findAll(activity.findViewById(R.id.rv_order_list), R.id.tv_detail).get(1);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        assertEquals("D1002", Screens.awaitRequests(server, "/api/DeleteOrder", 1).params.get("orderid"));
        Screens.awaitRequests(server, "/api/OrderList", 2);
    }

    @Test
    public void payOpensConfirmOrderWithPayOrderNumberAndId() {
        Screens.findAll(activity.findViewById(R.id.rv_order_list), R.id.tv_use).get(0).performClick();
        Intent next = Screens.awaitStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P201705190001", next.getStringExtra(IntentKeys.payOrderNo));
        assertEquals("D1001", next.getStringExtra(IntentKeys.orderId));
        assertEquals(IntentKeys.secondType, next.getIntExtra(IntentKeys.orderType, 0));
    }
}
