/*
 * Opens the trade-record screen in expert mode and checks its two GetExpertTradeList requests. The
 * first goes out on start at page_index 1 with no timetype, and its TotalAmount ends up in
 * tv_price_number; choosing spinner position 2 then sends a second request carrying timetype 2.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.TransactionQueryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Trade records: an expert's list, its total, and the date range picked in the spinner. */
@RunWith(RobolectricTestRunner.class)
public class TransactionQueryTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void expertTradesLoadWithTheirTotalAndTheRangeChosen() {
        // OrderList is empty, so only the total is checked, and it is compared as the text
        // "1200.00", not as a number.
        server.reply("/api/GetExpertTradeList", "{\"TotalAmount\":\"1200.00\",\"OrderList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionQueryActivity.class)
                .putExtra(IntentKeys.transType, TransactionQueryActivity.TYPE_EXPERT);
        final TransactionQueryActivity activity = Robolectric.buildActivity(TransactionQueryActivity.class, intent).setup().get();
        StubServer.Recorded first = Screens.awaitRequests(server, "/api/GetExpertTradeList", 1);
        // No range is sent until the spinner changes.
        assertNull(first.params.get("timetype"));
        assertEquals("1", first.params.get("page_index"));
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return "1200.00".equals(((TextView) activity.findViewById(R.id.tv_price_number)).getText().toString());
            }
        });

        ((Spinner) activity.findViewById(R.id.select_spinner)).setSelection(2);
        // Waiting for a second request catches the reload the selection causes; position 2 of the
        // spinner goes out as timetype "2".
        StubServer.Recorded week = Screens.awaitRequests(server, "/api/GetExpertTradeList", 2);
        assertEquals("2", week.params.get("timetype"));
    }
}
