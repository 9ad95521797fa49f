/*
 * Tests the paged order list against the stub server's default reply and, in one test, a
 * single-order reply. setUp builds the screen and waits for its first /api/OrderList request,
 * which must ask for page 1. Cancelling must post the order id to /api/DeleteOrder and trigger a
 * second list load. A voided order's tv_detail must open its detail screen without a delete.
 * Paying through tv_use must open the confirmation with the payment number, the order id and
 * secondType.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;
import com.example.onlinestudy.ui.activity.mvp.WatchCodeAndDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My orders: the list shows, an unpaid order is cancelled (and the list reloads) or paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private StubServer server;
    /**
     * Built in setUp for every test, including the one that builds its own second instance.
     */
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
        // The default reply must yield two rows; the second row's tv_detail carries the cancel
        // label, and tapping it must delete order D1002.
        assertEquals(2, Screens.findAll(activity.findViewById(R.id.rv_order_list), R.id.tv_detail).size());
        TextView cancel = (TextView) Screens.findAll(activity.findViewById(R.id.rv_order_list), R.id.tv_detail).get(1);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        assertEquals("D1002", Screens.awaitRequests(server, "/api/DeleteOrder", 1).params.get("orderid"));
        // The count is 2 because setUp's load was the first; the screen must reload after the
        // delete.
        Screens.awaitRequests(server, "/api/OrderList", 2);
    }

    @Test
    public void aVoidedOrderOpensItsDetailInsteadOfBeingCancelled() {
        // Set after setUp's load, so only the second activity sees it, and that activity's load is
        // the second OrderList request overall; with Status 5 the same view must read as a detail
        // link.
        server.reply("/api/OrderList", "[{\"ID\":\"D1005\",\"MeetName\":\"护理管理培训班\",\"Status\":5,\"Quantity\":1}]");
        OrderListActivity voided = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Screens.awaitRequests(server, "/api/OrderList", 2);
        TextView detail = (TextView) Screens.findAll(voided.findViewById(R.id.rv_order_list), R.id.tv_detail).get(0);
        assertEquals("查看详情", detail.getText().toString());
        detail.performClick();
        assertEquals(WatchCodeAndDetailActivity.class.getName(), Screens.awaitStarted(voided).getComponent().getClassName());
        // No delete may be sent for this order.
        assertNull(server.lastRequest("/api/DeleteOrder"));
    }

    @Test
    public void payOpensConfirmOrderWithPayOrderNumberAndId() {
        // The first row's tv_use is its pay action; the intent must carry that order's payment
        // number and id D1001.
        Screens.findAll(activity.findViewById(R.id.rv_order_list), R.id.tv_use).get(0).performClick();
        Intent next = Screens.awaitStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P201705190001", next.getStringExtra(IntentKeys.payOrderNo));
        assertEquals("D1001", next.getStringExtra(IntentKeys.orderId));
        assertEquals(IntentKeys.secondType, next.getIntExtra(IntentKeys.orderType, 0));
    }
}
