/*
 * Opens the grouped order list against a stub reply holding one unpaid order, G1, with a single
 * detail line. It taps that order's pay button and checks that the confirmation screen receives
 * the payment number, the group id G1 and secondType as the order type. The 1600dp-tall screen
 * qualifier gives the list room to lay out its rows.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.MyOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** My orders grouped by order: paying an unpaid order opens its confirmation with its number and type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyOrdersTest {

    @Test
    public void payingAnUnpaidOrderOpensItsConfirmation() {
        StubServer server = TestServer.start();
        // PayTime is empty and Status is 1 for this unpaid order; the detail's own ID, D1001,
        // differs from the group ID, so the assertions show which of the two is passed on.
        server.reply("/api/GetOrderList", "[{\"ID\":\"G1\",\"OrderNo\":\"P201705190001\",\"PayTime\":\"\","
                + "\"OrderTime\":\"2017-05-19 16:16:07\",\"Fee\":500.0,\"OrderType\":1,\"Status\":1,\"DetailCount\":1,"
                + "\"orderDetail\":[{\"ID\":\"D1001\",\"OrderID\":\"G1\",\"MeetTitle\":\"临床医学进展研讨会\",\"Count\":1,"
                + "\"MeetType\":1,\"MeetStyle\":4,\"Fee\":500.0,\"MeetID\":\"M100\",\"IsOffLine\":1}]}]");
        final MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        Screens.awaitRequests(server, "/api/GetOrderList", 1);
        // Rows bind only after the reply is handled, so the test waits for a pay button rather
        // than for the request alone.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return !Screens.findAll(activity.findViewById(R.id.recyclerview_orderlist), R.id.btn_pay).isEmpty();
            }
        });
        List<View> pay = Screens.findAll(activity.findViewById(R.id.recyclerview_orderlist), R.id.btn_pay);
        pay.get(0).performClick();
        Intent next = Screens.awaitStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P201705190001", next.getStringExtra(IntentKeys.payOrderNo));
        assertEquals("G1", next.getStringExtra(IntentKeys.orderId));
        // getIntExtra falls back to 0 here, so a missing orderType can only pass if secondType
        // were 0.
        assertEquals(IntentKeys.secondType, next.getIntExtra(IntentKeys.orderType, 0));
    }
}
