/*
 * Tests the single-order pay-success screen. Its /api/BookBefore load returns order D1001 and one
 * required attendee field, Name, which the screen lists as an editable row. Pressing use-now with
 * the field blank must toast an error built from the field's Name and send nothing. Once the field
 * is filled, the press must post /api/Booking with a JSON source holding the value under the
 * field's Code and a source of 2, and then finish the screen.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.PaySuccessSingleOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** After paying one order (the test's own data): use it now once the required attendee field is filled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PaySuccessTest {

    @Test
    public void useNowNeedsTheRequiredFieldThenBooks() throws Exception {
        StubServer server = TestServer.start();
        // IsMust 1 makes the field required, and an empty FromUserValue leaves the row blank; Code
        // is the key the typed value is sent under.
        server.reply("/api/BookBefore", "{\"Order\":{\"ID\":\"D1001\",\"MeetName\":\"临床医学进展研讨会\",\"MeetType\":1,"
                + "\"Fee\":500.0,\"Quantity\":1,\"Status\":2},\"User\":["
                + "{\"Code\":\"Name\",\"Name\":\"姓名\",\"FromUserValue\":\"\",\"IsMust\":1,\"ControlType\":1,\"SelectList\":[]}]}");
        // A null body is enough here; the test only needs the request recorded and the screen to
        // finish.
        server.reply("/api/Booking", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessSingleOrderActivity.class)
                .putExtra(IntentKeys.orderId, "D1001")
                .putExtra(IntentKeys.title, "支付成功");
        PaySuccessSingleOrderActivity activity = Robolectric.buildActivity(PaySuccessSingleOrderActivity.class, intent).setup().get();
        assertEquals("D1001", Screens.awaitRequests(server, "/api/BookBefore", 1).params.get("orderid"));
        final RecyclerView form = activity.findViewById(R.id.recyclerview);
        // The row's EditText exists only once the reply is bound, so the test waits for it before
        // pressing the button.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return !Screens.findAll(form, R.id.et_user_attr).isEmpty();
            }
        });

        activity.findViewById(R.id.bt_now_use).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/Booking"));

        ((EditText) Screens.findAll(form, R.id.et_user_attr).get(0)).setText("王五");
        // With the field filled, the same button must now pass validation.
        activity.findViewById(R.id.bt_now_use).performClick();
        StubServer.Recorded booking = Screens.awaitRequests(server, "/api/Booking", 1);
        JSONObject source = new JSONObject(booking.params.get("source"));
        assertEquals("王五", source.getString("Name"));
        // Besides the field values, the source JSON carries its own source key, which must be the
        // string 2.
        assertEquals("2", source.getString("source"));
        assertTrue(activity.isFinishing());
    }
}
