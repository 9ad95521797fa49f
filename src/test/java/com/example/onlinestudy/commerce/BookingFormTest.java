/*
 * Opens the attendee form for meeting M100 and package PK1 on a stub server, then waits until its
 * BookBefore2 reply yields two attribute fields. Tapping next with the first field empty shows a
 * toast and sends nothing. Filling that field sends Booking2 with the attendee as a JSON string in
 * the source parameter, and the screen then starts order confirmation with the pay order and order
 * ids that the stub supplies.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.InputBookActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The attendee form of a ticket: a required field left empty is refused; a filled form books and opens the order. */
@RunWith(RobolectricTestRunner.class)
public class BookingFormTest {

    @Test
    public void requiredFieldIsRefusedUntilFilledThenTheBookingOpensItsOrder() throws Exception {
        StubServer server = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputBookActivity.class)
                .putExtra(IntentKeys.meetId, "M100")
                .putExtra(IntentKeys.packageId, "PK1");
        InputBookActivity activity = Robolectric.buildActivity(InputBookActivity.class, intent).setup().get();
        // The form's load request must carry the meeting id from the intent.
        assertEquals("M100", Screens.awaitRequests(server, "/api/BookBefore2", 1).params.get("meetingid"));
        final RecyclerView form = activity.findViewById(R.id.recyclerview);
        // The fields are built from the BookBefore2 reply, so the test waits until both have
        // views.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return Screens.findAll(form, R.id.et_user_attr).size() == 2;
            }
        });

        activity.findViewById(R.id.tv_next).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Null confirms that the refused tap sent no booking request.
        assertNull(server.lastRequest("/api/Booking2"));

        List<View> values = Screens.findAll(form, R.id.et_user_attr);
        ((EditText) values.get(0)).setText("王五");
        activity.findViewById(R.id.tv_next).performClick();
        StubServer.Recorded booking = Screens.awaitRequests(server, "/api/Booking2", 1);
        // The source parameter is a JSON object string, and the value typed into the first field
        // appears under Name.
        assertEquals("王五", new JSONObject(booking.params.get("source")).getString("Name"));
        Intent next = Screens.awaitStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P201705190003", next.getStringExtra(IntentKeys.payOrderNo));
        assertEquals("D1003", next.getStringExtra(IntentKeys.orderId));
        // The booking flow passes secondType, while the cart's buy flow passes firstType; 0 is
        // what getIntExtra returns if the extra is absent.
        assertEquals(IntentKeys.secondType, next.getIntExtra(IntentKeys.orderType, 0));
    }
}
