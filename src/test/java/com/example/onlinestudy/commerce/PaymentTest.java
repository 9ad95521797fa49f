/*
 * Drives the order confirmation screen against the stub server over the offline, Alipay, UnionPay
 * and WeChat routes. open() builds the screen for order D1001 with firstType and waits until both
 * the total and the payment rows are shown; tap() then picks a payment row or the submit button.
 * Where a payment is sent, tests check its paytype on /api/PaymentNew and what follows: a
 * booked-offline screen, a failure toast, an install prompt, or a paid check that ends on the
 * pay-success screen. WXAPIFactory and PayTask keep test switches in static state, so tearDown
 * resets both after every test.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.BookSuccessActivity;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.PaySuccessMultipleOrderActivity;
import com.example.onlinestudy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Confirming an order: offline booking, online payment left unpaid, a paid answer set by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PaymentTest {
    private StubServer server;
    /**
     * Set by open(); total() and tap() read it, so both need open() first.
     */
    private ConfirmOrderActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Both calls are static, so without this reset a WeChat switch or Alipay result set by one
        // test would carry into the next.
        WXAPIFactory.setTestWeChat(false, -2);
        PayTask.setTestResult(null, null);
    }

    private void open() {
        // Default payment number; the tests assert it comes back as payorderno.
        open("P201705190001");
    }

    private void open(String payOrderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra(IntentKeys.payOrderNo, payOrderNo)
                .putExtra(IntentKeys.orderId, "D1001")
                .putExtra(IntentKeys.orderType, IntentKeys.firstType);
        activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Both must hold: tap() looks up payment rows inside the recycler, and total() needs the
        // footer price to have text.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return total().getText().length() > 0
                        && !Screens.findAll(activity.findViewById(R.id.recyclerview), R.id.ll_wechat).isEmpty();
            }
        });
    }

    /** The order total under the list (the rows have their own prices). */
    private TextView total() {
        // Searches the whole window because the total sits outside the recycler; findAll returns
        // views in layout order, so the footer price comes last.
        List<View> prices = Screens.findAll(activity.getWindow().getDecorView(), R.id.tv_price);
        return (TextView) prices.get(prices.size() - 1);
    }

    /** Taps a view of the order footer; taps closer than 800 ms apart are ignored by the screen. */
    private void tap(int id) {
        // The submit button is looked up on the activity; any other id is taken as its first match
        // inside the recycler.
        View view = id == R.id.btn_submit_order ? activity.findViewById(id)
                : Screens.findAll(activity.findViewById(R.id.recyclerview), id).get(0);
        try {
            // 850 ms clears the 800 ms window with 50 ms to spare; an interrupted sleep fails the
            // test rather than tapping early.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    @Test
    public void offlineOrderIsBooked() {
        open();
        // Building the screen must have posted OrderConfirm with the intent's payment number, and
        // the default reply must total 680.0.
        assertEquals("P201705190001", server.lastRequest("/api/OrderConfirm").params.get("payorderno"));
        assertEquals("¥680.0", total().getText().toString());
        // Offline must go out as paytype 4, after which the screen starts BookSuccessActivity with
        // the offline type.
        tap(R.id.ll_offline);
        tap(R.id.btn_submit_order);
        StubServer.Recorded payment = Screens.awaitRequests(server, "/api/PaymentNew", 1);
        assertEquals("4", payment.params.get("paytype"));
        assertEquals("P201705190001", payment.params.get("payorderno"));
        Intent next = Screens.awaitStarted(activity);
        assertEquals(BookSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BookSuccessActivity.TYPE_OFFLINE, next.getIntExtra(IntentKeys.type, -1));
    }

    @Test
    public void offlineIsRefusedWhenTheOrderDoesNotAllowIt() {
        // With isCanOffLinePay 0, an offline submit must end in a dialog and never post
        // PaymentNew.
        server.reply("/api/OrderConfirm", "{\"TotalAmount\":500.0,\"isCanOffLinePay\":0,\"detailList\":[]}");
        open("P201705190009");
        tap(R.id.ll_offline);
        tap(R.id.btn_submit_order);
        // The test waits for a dialog rather than a request, because a refusal sends nothing to
        // wait on.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertNull(server.lastRequest("/api/PaymentNew"));
    }

    @Test
    public void alipayWithTheStandInsAnswerLeavesTheOrderUnpaid() {
        open();
        // With no row tapped, the submit must go out as paytype 1.
        tap(R.id.btn_submit_order);
        StubServer.Recorded payment = Screens.awaitRequests(server, "/api/PaymentNew", 1);
        assertEquals("1", payment.params.get("paytype"));
        // No PayTask result is set in this test, so the payment must end in the failure toast,
        // with no paid check and no new screen.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(server.lastRequest("/api/IsPaySuccessNew"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unionPayWithoutThePluginOffersToInstallItAndStaysUnpaid() {
        open();
        tap(R.id.ll_union);
        tap(R.id.btn_submit_order);
        // UnionPay must go out as paytype 3, followed by a UnionUnifiedOrder request for the same
        // payment number.
        assertEquals("3", Screens.awaitRequests(server, "/api/PaymentNew", 1).params.get("paytype"));
        assertEquals("P201705190001", Screens.awaitRequests(server, "/api/UnionUnifiedOrder", 1).params.get("payorderno"));
        // The prompt is matched by the text under android.R.id.message of the latest dialog, and
        // the order must stay unchecked.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
                return message != null && "完成购买需要安装银联支付控件，是否安装？".equals(message.getText().toString());
            }
        });
        assertNull(server.lastRequest("/api/IsPaySuccessNew"));
    }

    @Test
    public void weChatPaidAnswerReachesThePaySuccessScreen() {
        // Enables the WeChat test switch with code 0, the answer this test expects to count as
        // paid.
        WXAPIFactory.setTestWeChat(true, 0);
        // Reply to the unified order request that must follow PaymentNew on the WeChat route.
        server.reply("/api/WxUnifiedOrder", "{\"appid\":\"wx1\",\"noncestr\":\"n1\",\"package\":\"Sign=WXPay\","
                + "\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"timestamp\":\"1495180000\",\"sign\":\"s1\"}");
        // Code 0 is the answer that must lead on to the pay-success screen.
        server.reply("/api/IsPaySuccessNew", "{\"code\":0,\"message\":\"支付成功\",\"RecordCount\":0,\"data\":null}");
        open();
        tap(R.id.ll_wechat);
        tap(R.id.btn_submit_order);
        assertEquals("2", Screens.awaitRequests(server, "/api/PaymentNew", 1).params.get("paytype"));
        Screens.awaitRequests(server, "/api/WxUnifiedOrder", 1);
        // The WeChat answer arrives as a started WXPayEntryActivity intent; building that activity
        // from it must set off the paid check.
        Intent weChatAnswer = Screens.awaitStarted(activity);
        assertEquals(WXPayEntryActivity.class.getName(), weChatAnswer.getComponent().getClassName());

        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer).setup();
        StubServer.Recorded check = Screens.awaitRequests(server, "/api/IsPaySuccessNew", 1);
        assertEquals("P201705190001", check.params.get("payorderno"));
        // After the check, the confirmation screen itself must start
        // PaySuccessMultipleOrderActivity with two products, and then finish.
        Intent success = Screens.awaitStarted(activity);
        assertEquals(PaySuccessMultipleOrderActivity.class.getName(), success.getComponent().getClassName());
        ArrayList<ProductDetail> products = success.getParcelableArrayListExtra(IntentKeys.productDetail);
        assertEquals(2, products.size());
        assertTrue(activity.isFinishing());
    }
}
