/*
 * Exercises two account screens against a stub server that is started again before each test. The
 * list screen loads the grants of an order, and its menu starts the new account form with the
 * order detail id. The form first sends the phone to the match endpoint, then shows the name and
 * password section, which is locked when the reply names an existing user. Sending posts the
 * account under the detail id from the intent. Waits poll the stub's record of requests and then
 * the views, because a recorded request does not yet mean its answer has been shown.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.AccountListActivity;
import com.example.onlinestudy.ui.activity.NewAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Accounts granted under an order: match a phone, name the account, send it. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Reassigned by setUp before each test; the helpers read it for recorded requests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Starts the form with order detail D1001, the id that the send request must carry.
     */
    private NewAccountActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAccountActivity.class)
                .putExtra(IntentKeys.orderDetailId, "D1001");
        return Robolectric.buildActivity(NewAccountActivity.class, intent).setup().get();
    }

    /**
     * Polls until the stub has recorded a request to the path; it does not wait for the reply to
     * be handled.
     */
    private void await(final String path) {
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return server.lastRequest(path) != null;
            }
        });
    }

    /** Waits for the match answer, which shows the name and password section. */
    private void awaitMatch(final NewAccountActivity activity) {
        await("/api/CheckAccout");
        // The section shows only once the match reply is handled, which can come after the request
        // has been recorded.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return activity.findViewById(R.id.layout_name_password).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void accountsOfTheOrderListAndAddOpensTheNewAccountForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountListActivity.class)
                .putExtra(IntentKeys.orderNo, "O201705190001")
                .putExtra(IntentKeys.orderDetailId, "D1001");
        final AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class, intent).setup().get();
        // Waits for one GrantList request and returns it; its orderno must be the order number
        // from the intent.
        assertEquals("O201705190001", Screens.awaitRequests(server, "/api/GrantList", 1).params.get("orderno"));
        // One row means the stub's grant list has reached the adapter.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return ((RecyclerView) activity.findViewById(R.id.account_list)).getAdapter().getItemCount() == 1;
            }
        });
        // clickMenuItem fires the add item without opening a menu; the started intent is captured
        // rather than launched.
        shadowOf(activity).clickMenuItem(R.id.add_account);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D1001", next.getStringExtra(IntentKeys.orderDetailId));
    }

    @Test
    public void newPhoneGetsAccountUnderOrderDetail() {
        NewAccountActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.bt_match).performClick();
        awaitMatch(activity);
        assertEquals("13800000002", server.lastRequest("/api/CheckAccout").params.get("mobile"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_name_password).getVisibility());
        // A phone with no existing account leaves the name field editable.
        assertTrue(activity.findViewById(R.id.et_name).isEnabled());

        ((EditText) activity.findViewById(R.id.et_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.et_password)).setText("abc123");
        assertTrue(activity.findViewById(R.id.bt_send).isEnabled());
        activity.findViewById(R.id.bt_send).performClick();
        await("/api/SingleDistributeAccount");
        StubServer.Recorded sent = server.lastRequest("/api/SingleDistributeAccount");
        assertEquals("D1001", sent.params.get("orderDetailId"));
        assertEquals("13800000002", sent.params.get("mobile"));
        assertEquals("李四", sent.params.get("name"));
        final TextView tip = activity.findViewById(R.id.tv_tip);
        // The tip stays empty until the send reply is handled, so the test waits for any text
        // before comparing.
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return tip.getText().length() > 0;
            }
        });
        assertEquals(activity.getString(R.string.offer_success), tip.getText().toString());
    }

    @Test
    public void existingAccountLocksNameAndPasswordAndEditingPhoneHidesThem() {
        // This reply names an existing user with an empty password, and the form then fills the
        // name and locks it.
        server.reply("/api/CheckAccout", "{\"UserNo\":\"13800000001\",\"UserName\":\"张三\",\"UserPwd\":\"\"}");
        NewAccountActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        activity.findViewById(R.id.bt_match).performClick();
        awaitMatch(activity);
        assertFalse(activity.findViewById(R.id.et_name).isEnabled());
        assertEquals("张三", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380000000");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_name_password).getVisibility());
        assertFalse(activity.findViewById(R.id.bt_send).isEnabled());
    }

    @Test
    public void badPasswordIsRefusedBeforeAnyRequest() {
        NewAccountActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.bt_match).performClick();
        awaitMatch(activity);
        ((EditText) activity.findViewById(R.id.et_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.et_password)).setText("ab");
        activity.findViewById(R.id.bt_send).performClick();
        assertNull(server.lastRequest("/api/SingleDistributeAccount"));
        assertEquals(activity.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());
    }
}
