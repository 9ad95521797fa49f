/*
 * Checks the two invoice forms of order D1001 against a stub server: the mailing address form, and
 * the title and tax number form. Both get the order id through orderIdCaps and save through the
 * options menu item label_save. A save with a missing or malformed field must show a toast and
 * send no /api/CreateInvoice request. A complete save must post orderid and a JSON source, and the
 * address form must then finish.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.InvoiceAddressActivity;
import com.example.onlinestudy.ui.activity.InvoiceInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The invoice of an order: title and tax number, mailing address; empty required fields are refused. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Static and typed on Activity so both forms share it; the id must name an EditText or the
     * cast fails.
     */
    private static void fill(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addressIsSavedForTheOrderAndEmptyFieldsAreRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceAddressActivity.class)
                .putExtra(IntentKeys.orderIdCaps, "D1001");
        InvoiceAddressActivity activity = Robolectric.buildActivity(InvoiceAddressActivity.class, intent).setup().get();
        // awaitRequests also idles a further second of looper time, so the newest-invoice reply is
        // handled before the menu is used.
        Screens.awaitRequests(server, "/api/GetNewestInvoice", 1);

        // clickMenuItem invokes the menu item directly; with every field empty, the first refusal
        // is for the contact.
        shadowOf(activity).clickMenuItem(R.id.label_save);
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.et_contact, "赵六");
        // A seven-digit phone passes the empty check but must be refused as malformed; neither
        // refusal may post CreateInvoice.
        fill(activity, R.id.et_phone, "1380000");
        shadowOf(activity).clickMenuItem(R.id.label_save);
        assertEquals(activity.getString(R.string.enter_correct_phone), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/CreateInvoice"));

        fill(activity, R.id.et_phone, "13800000004");
        fill(activity, R.id.et_zip_code, "100000");
        fill(activity, R.id.et_address, "北京市东城区1号");
        shadowOf(activity).clickMenuItem(R.id.label_save);
        StubServer.Recorded saved = Screens.awaitRequests(server, "/api/CreateInvoice", 1);
        assertEquals("D1001", saved.params.get("orderid"));
        // The address travels as a JSON string in the source parameter, with keys such as LinkMan
        // and PostCode.
        JSONObject source = new JSONObject(saved.params.get("source"));
        assertEquals("赵六", source.getString("LinkMan"));
        assertEquals("100000", source.getString("PostCode"));
        assertTrue(activity.isFinishing());
    }

    /** Opens the invoice form for order D1001 once the server's newest invoice has filled it. */
    private InvoiceInfoActivity openInvoiceInfo(String newestInvoice) {
        // The reply is set before the activity is built so its first load uses it; the wait ends
        // once the title field has text, which shows the reply was applied.
        server.reply("/api/GetNewestInvoice", newestInvoice);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class)
                .putExtra(IntentKeys.orderIdCaps, "D1001");
        final InvoiceInfoActivity activity = Robolectric.buildActivity(InvoiceInfoActivity.class, intent).setup().get();
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return ((EditText) activity.findViewById(R.id.et_title)).getText().length() > 0;
            }
        });
        return activity;
    }

    @Test
    public void titleOfAPersonalInvoiceIsKeptAndTaxNumberIsRequired() {
        // With InvoiceType 1 the server's title must be kept and the field locked; a save must
        // still be refused, because this reply has no DutyParagraph.
        InvoiceInfoActivity activity = openInvoiceInfo("{\"InvoiceTitle\":\"个人\",\"InvoiceDetail\":\"会务费\",\"InvoiceType\":1}");
        assertEquals("个人", ((EditText) activity.findViewById(R.id.et_title)).getText().toString());
        assertFalse(activity.findViewById(R.id.et_title).isEnabled());

        shadowOf(activity).clickMenuItem(R.id.label_save);
        assertEquals("税号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/CreateInvoice"));
    }

    @Test
    public void aSavedInvoiceIsSavedAgainWithItsTaxNumber() throws Exception {
        // InvoiceType 2 with a DutyParagraph already set needs no typing; the save must send back
        // the same tax number.
        InvoiceInfoActivity activity = openInvoiceInfo("{\"InvoiceTitle\":\"某公司\",\"DutyParagraph\":\"91110000X\",\"InvoiceType\":2}");
        shadowOf(activity).clickMenuItem(R.id.label_save);
        StubServer.Recorded saved = Screens.awaitRequests(server, "/api/CreateInvoice", 1);
        assertEquals("91110000X", new JSONObject(saved.params.get("source")).getString("DutyParagraph"));
    }
}
