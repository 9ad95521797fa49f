/*
 * Runs venue management and on-site sign-in screens under Robolectric, with the test server
 * answering their requests. Robolectric records started intents without launching them. Each test
 * therefore triggers an action, takes the started intent and builds the next activity from it by
 * hand. Two helpers do the waiting: waitFor polls until a request path is on record and then keeps
 * the looper running so the reply is handled; filled waits until a list has laid-out rows. Scans
 * go through ScanCamera.show, with a generated QR bitmap, or with null when the code is typed
 * instead.
 */
package com.example.onlinestudy.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.camera.ScanCamera;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ImportTicketActivity;
import com.example.onlinestudy.ui.activity.MeetingNamelistActivity;
import com.example.onlinestudy.ui.activity.MyMeetingActivity;
import com.example.onlinestudy.ui.activity.QrCodeActivity;
import com.example.onlinestudy.ui.activity.VenueDetailActivity;
import com.example.onlinestudy.ui.activity.mvp.ImportTicketDetailActivity;
import com.example.onlinestudy.ui.activity.mvp.ManualRegistrationActivity;
import com.example.onlinestudy.ui.activity.mvp.MemberInfoActivity;
import com.example.onlinestudy.ui.activity.mvp.SelectSignProcessActivity;
import com.example.onlinestudy.ui.activity.mvp.VenueManagementActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Venue management and on-site sign-in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VenueTest {
    /**
     * Kept from setUp so tests can read the parameters and text of recorded requests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** Lets the app's clock run (lists ask 600 ms after they are built) until path was asked for and its reply handled. */
    private void waitFor(String path) throws InterruptedException {
        // Up to 200 rounds, each advancing the looper 100 ms and sleeping 10 ms. That allows up to
        // 20 s of app clock and about 2 s of real time for the request to appear.
        for (int i = 0; i < 200 && server.lastRequest(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails with the missing path named, rather than letting a later lastRequest call return
        // null.
        assertTrue("no request for " + path, server.lastRequest(path) != null);
        // Once the request is seen, 30 more rounds (3 s of app clock, about 0.3 s real) let its
        // reply arrive and be handled on the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Waits only for laid-out rows, not for an adapter count. Callers pass the decor view, so any
     * list in the window is found.
     */
    private static RecyclerView filled(View root, int id) {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        // The one-second idle passes the delayed first request before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    @Test
    public void venueListOpensAVenueWithItsMembersAndFeeProjects() throws Exception {
        Activity venues = Robolectric.buildActivity(VenueManagementActivity.class).setup().get();
        filled(venues.getWindow().getDecorView(), R.id.rv_venue_mgmt).getChildAt(0).performClick();
        Intent detail = shadowOf(venues).getNextStartedActivity();
        // The first venue row is expected to carry id m1, which both detail requests must send
        // back as meetingid.
        assertEquals("m1", detail.getStringExtra(IntentKeys.meetId));

        Activity venue = Robolectric.buildActivity(VenueDetailActivity.class, detail).setup().get();
        // waitFor only checks that a path is on record, so awaiting the two requests in this order
        // does not require the screen to send them in this order.
        waitFor("/api/MeetingManagerList");
        waitFor("/api/FeeProjectByMeetingId");
        assertEquals("m1", server.lastRequest("/api/MeetingManagerList").params.get("meetingid"));
        assertEquals("m1", server.lastRequest("/api/FeeProjectByMeetingId").params.get("meetingid"));
        // At least two pager children must exist, and the lists in the first two must both hold
        // items.
        ViewGroup pager = (ViewGroup) venue.findViewById(R.id.vp_venue);
        assertTrue(pager.getChildCount() >= 2);
        assertTrue(((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) pager.getChildAt(1).findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);

        // The toolbar's back arrow only goes back; it opens neither the QR screen nor registration.
        shadowOf(venue).clickMenuItem(android.R.id.home);
        assertNull(shadowOf(venue).getNextStartedActivity());
    }

    /**
     * A manager with fixed ids. The add request is checked for the user number A1009, the delete
     * request for the ID u9.
     */
    private Member manager() {
        Member member = new Member();
        member.setID("u9");
        member.setOrganizationID("o1");
        member.setUserName("lisi");
        member.setUserNo("A1009");
        return member;
    }

    @Test
    public void addingAndDeletingAManagerSendTheirRequests() throws Exception {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity.class)
                .putExtra(IntentKeys.memberInfoType, MemberInfoActivity.MODE_ADD)
                .putExtra(IntentKeys.userInfo, manager());
        Activity adding = Robolectric.buildActivity(MemberInfoActivity.class, add).setup().get();
        // Both modes use the add_account menu item. The mode extra decides whether it sends the
        // add or the delete request.
        shadowOf(adding).clickMenuItem(R.id.add_account);
        waitFor("/api/AddMeetManager");
        // Checks the recorded request's text form, so the user number may appear in any parameter.
        assertTrue(server.lastRequest("/api/AddMeetManager").toString().contains("A1009"));

        Intent delete = new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity.class)
                .putExtra(IntentKeys.memberInfoType, MemberInfoActivity.MODE_DELETE)
                .putExtra(IntentKeys.userInfo, manager());
        Activity deleting = Robolectric.buildActivity(MemberInfoActivity.class, delete).setup().get();
        shadowOf(deleting).clickMenuItem(R.id.add_account);
        waitFor("/api/DeleteMeetManager");
        assertTrue(server.lastRequest("/api/DeleteMeetManager").toString().contains("u9"));
    }

    /**
     * Encodes text as a 200 × 200 QR matrix and copies it pixel by pixel into a bitmap, black
     * where a module is set and white otherwise. The scanner thus receives a real, decodable
     * image.
     */
    private static Bitmap qrImage(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return image;
    }

    @Test
    public void aScannedUserIsSignedInWithTheTickedProjects() throws Exception {
        // The camera is given the QR image of A1009 before the scanner exists, so it is ready when
        // the scanner starts.
        ScanCamera.show(qrImage("A1009"));
        // A plain Activity serves as the host context for startWithDetails. Its started intent is
        // then used to build the scanner.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeActivity.startWithDetails(host, QrCodeActivity.MODE_SIGN_IN, "m1", "p1", "s1");
        Intent scan = shadowOf(host).getNextStartedActivity();
        // Building the scanner decodes the image during setup. It starts sign-process selection
        // with the decoded text as userId.
        Activity scanner = Robolectric.buildActivity(QrCodeActivity.class, scan).setup().get();
        Intent sign = shadowOf(scanner).getNextStartedActivity();
        assertEquals(SelectSignProcessActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("A1009", sign.getStringExtra(IntentKeys.userId));

        Activity signing = Robolectric.buildActivity(SelectSignProcessActivity.class, sign).setup().get();
        // The pre-sign request must be sent for the scanned user, as userid.
        waitFor("/api/SignInBefore");
        assertEquals("A1009", server.lastRequest("/api/SignInBefore").params.get("userid"));
        ViewGroup projects = (ViewGroup) signing.findViewById(R.id.ll_content);
        // Ticks the first project row before the second is tapped.
        projects.getChildAt(0).performClick();
        projects.getChildAt(1).performClick();   // already signed: refused
        signing.findViewById(R.id.tv_sign).performClick();
        waitFor("/api/SignIn");
        // Only d1 is in the JSON array of order detail ids, which shows the refused second tap
        // added nothing. signstyle must be "1".
        assertEquals("[\"d1\"]", server.lastRequest("/api/SignIn").params.get("orderdetailids"));
        assertEquals("1", server.lastRequest("/api/SignIn").params.get("signstyle"));
    }

    @Test
    public void aTicketTypedInsteadOfScannedShowsItsFeeProjects() {
        // A null image gives the scanner nothing to decode, so the test takes the manual entry
        // path.
        ScanCamera.show(null);
        Activity meetings = Robolectric.buildActivity(MyMeetingActivity.class).setup().get();
        // The send_circle menu item on the meetings screen starts the scanner.
        shadowOf(meetings).clickMenuItem(R.id.send_circle);
        Activity scanner = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(meetings).getNextStartedActivity()).setup().get();
        scanner.findViewById(R.id.tv_manual).performClick();
        Intent typed = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ImportTicketActivity.class.getName(), typed.getComponent().getClassName());
        Activity input = Robolectric.buildActivity(ImportTicketActivity.class, typed).setup().get();
        assertFalse("nothing typed yet", input.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) input.findViewById(R.id.et_content)).setText("T123");
        // Typing a code enables confirm. Tapping it starts the ticket detail screen with the typed
        // code.
        input.findViewById(R.id.tv_confirm).performClick();
        Intent detail = shadowOf(input).getNextStartedActivity();
        assertEquals(ImportTicketDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity ticket = Robolectric.buildActivity(ImportTicketDetailActivity.class, detail).setup().get();
        // Waiting for rows ensures the detail request went out. It must carry the typed code as
        // auxiliarycode.
        filled(ticket.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals("T123", server.lastRequest("/api/ImportBefore").params.get("auxiliarycode"));
    }

    @Test
    public void manualRegistrationRefusesAMissingPhone() {
        // scanTypeAlt carries MODE_REGISTER, so the form works as registration.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualRegistrationActivity.class)
                .putExtra(IntentKeys.scanTypeAlt, ManualRegistrationActivity.MODE_REGISTER);
        Activity form = Robolectric.buildActivity(ManualRegistrationActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.tv_name)).setText("李四");
        // Only the name is filled in. The search tap must therefore start nothing and show the
        // name-and-phone prompt toast.
        form.findViewById(R.id.tv_search).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("请输入姓名和手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNameListSignsAParticipantIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The static start helper needs a context, so a plain host activity supplies one and its
        // started intent builds the list.
        MeetingNamelistActivity.start(host, "m1");
        Activity names = Robolectric.buildActivity(MeetingNamelistActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = filled(names.getWindow().getDecorView(), R.id.recyclerview_namelist);
        // The spinner's first selection reloads the list; that reply must land before the sign.
        waitFor("/api/GetParticipantList");
        // The participant list is requested for the meeting passed to start.
        assertEquals("m1", server.lastRequest("/api/GetParticipantList").params.get("meetid"));
        // Signs the first participant through the sign button inside its row. The request text
        // must then name p1.
        list.getChildAt(0).findViewById(R.id.tv_sign).performClick();
        waitFor("/api/Sign");
        assertTrue(server.lastRequest("/api/Sign").toString().contains("p1"));
        final TextView counts = (TextView) names.findViewById(R.id.tv_count);
        // The count text formatted with 2 is what the label should contain once the sign reply is
        // handled. contains is used since the label may hold more text.
        final String signed = names.getString(R.string.sign_count, 2);
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return counts.getText().toString().contains(signed);
            }
        });
    }
}
