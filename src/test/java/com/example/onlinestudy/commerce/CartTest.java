/*
 * Opens the cart on a stub server before each test and waits for its cart load, using a tall
 * screen so that all three goods rows can be laid out at once. The helpers read the total label
 * and collect the views with a given id under the expandable list, in row order. Tests tick rows,
 * change quantities, delete and buy through those rows, then check the OperateBuyCar or
 * CreateOrderByBuycar request params, the row count and the total.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.ShopCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart: goods by group, all ticked at first; add one, reduce one, delete the ticked ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CartTest {
    private StubServer server;
    private ShopCartActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        activity = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        // Tests begin only after the first cart load request has been recorded.
        Screens.awaitRequests(server, "/api/GetBuycar", 1);
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tvCountMoney)).getText().toString();
    }

    /**
     * Index i is the i-th row from the top; the rows are C1, C2 and C3 in that order, as the
     * request ids below show.
     */
    private List<View> rowViews(int id) {
        return Screens.findAll(activity.findViewById(R.id.expandableListView), id);
    }

    @Test
    public void quantitiesChangeTotalsAndDeleteSendsTheTickedGoods() {
        // Worked from the later totals: C1 costs 500.00, C2 costs 120.50 with two in the cart, and
        // C3 costs 90.00, so 500.00 + 241.00 + 90.00 = 831.00.
        assertEquals("合计：￥831.00", total());
        assertEquals(3, rowViews(R.id.tv_add).size());

        // Adding to C1 sends its id with type 2 and the new count 2, and the total rises by one C1
        // unit, from 831.00 to 1331.00.
        rowViews(R.id.tv_add).get(0).performClick();
        StubServer.Recorded add = Screens.awaitRequests(server, "/api/OperateBuyCar", 1);
        assertEquals("C1", add.params.get("buycarids"));
        assertEquals("2", add.params.get("type"));
        assertEquals("2", add.params.get("count"));
        assertEquals("2", ((TextView) rowViews(R.id.tv_count).get(0)).getText().toString());
        assertEquals("合计：￥1331.00", total());

        // Reducing C2 from two to one sends count 1 and takes 120.50 off the total.
        rowViews(R.id.tv_reduce).get(1).performClick();
        StubServer.Recorded reduce = Screens.awaitRequests(server, "/api/OperateBuyCar", 2);
        assertEquals("C2", reduce.params.get("buycarids"));
        assertEquals("1", reduce.params.get("count"));
        assertEquals("合计：￥1210.50", total());

        // type a quantity for the training
        rowViews(R.id.tv_count).get(2).performClick();
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return activity.getSupportFragmentManager().findFragmentByTag("PurchaseQuantityDialogFragment") != null;
            }
        });
        // The quantity dialog is found by its fragment tag once the wait above has seen it
        // attached.
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("PurchaseQuantityDialogFragment").getView();
        ((EditText) dialog.findViewById(R.id.et_count)).setText("5");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("5", Screens.awaitRequests(server, "/api/OperateBuyCar", 3).params.get("count"));
        // The count label changes only once the reply is handled, so the total is read after the
        // label shows 5.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return "5".equals(((TextView) rowViews(R.id.tv_count).get(2)).getText().toString());
            }
        });
        // Four more C3 units at 90.00 add 360.00 to 1210.50.
        assertEquals("合计：￥1570.50", total());

        // untick everything, tick the training, delete it
        activity.findViewById(R.id.checkbox_all_pay).performClick();
        settle();
        assertEquals("合计：￥0.00", total());
        rowViews(R.id.item_child_checkbox).get(2).performClick();
        settle();
        // Only C3 is ticked: 5 × 90.00 = 450.00.
        assertEquals("合计：￥450.00", total());
        activity.findViewById(R.id.btn_delete).performClick();
        StubServer.Recorded delete = Screens.awaitRequests(server, "/api/OperateBuyCar", 4);
        // A delete sends the ids as a JSON array with type 1 and no count, unlike the single-id
        // quantity changes.
        assertEquals("[\"C3\"]", delete.params.get("buycarids"));
        assertEquals("1", delete.params.get("type"));
        assertNull(delete.params.get("count"));
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                // Two rows left means the deleted C3 row is gone.
                return rowViews(R.id.tv_add).size() == 2;
            }
        });
    }

    @Test
    public void reducingBelowOneIsRefusedAndAFailedChangeKeepsTheCount() {
        // C1 has one: reducing keeps one (the request still asks for one)
        rowViews(R.id.tv_reduce).get(0).performClick();
        assertEquals("商品数量不能小于1！", ShadowToast.getTextOfLatestToast());

        // From here on the stub answers the change endpoint with HTTP 500.
        server.failWith("/api/OperateBuyCar", 500);
        rowViews(R.id.tv_add).get(2).performClick();
        // The second request is the add; the refused reduce above already sent the first.
        Screens.awaitRequests(server, "/api/OperateBuyCar", 2);
        // After the failed add, C3's count and the total stay as they were.
        assertEquals("1", ((TextView) rowViews(R.id.tv_count).get(2)).getText().toString());
        assertEquals("合计：￥831.00", total());
    }

    @Test
    public void buyingSendsTheTickedGoodsAndOpensTheOrder() {
        activity.findViewById(R.id.btn_buy).performClick();
        StubServer.Recorded buy = Screens.awaitRequests(server, "/api/CreateOrderByBuycar", 1);
        // All three rows are ticked on load, so all three ids go into the order request.
        assertEquals("[\"C1\",\"C2\",\"C3\"]", buy.params.get("buycarids"));
        Intent next = Screens.awaitStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P201705190001", next.getStringExtra(IntentKeys.payOrderNo));
        assertEquals("D1001", next.getStringExtra(IntentKeys.orderId));
        assertEquals(IntentKeys.firstType, next.getIntExtra(IntentKeys.orderType, 0));
    }

    @Test
    public void buyingNothingTickedSendsNoOrder() {
        activity.findViewById(R.id.checkbox_all_pay).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_all_pay)).isChecked());
        activity.findViewById(R.id.btn_buy).performClick();
        assertEquals("请至少勾选一项", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/CreateOrderByBuycar"));
        // Neither an order request nor a started activity follows the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Lets the list redraw after a change. */
    private static void settle() {
        // No view state marks the redraw as done, so settle waits on wall-clock time: the
        // condition turns true once 300 ms have passed.
        final long until = System.currentTimeMillis() + 300;
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return System.currentTimeMillis() > until;
            }
        });
    }
}
