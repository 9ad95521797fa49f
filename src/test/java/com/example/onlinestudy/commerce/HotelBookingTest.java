/*
 * Drives hotel booking through Robolectric against a stub server. openForm walks from the
 * meeting's hotel list to the first hotel's detail and books its first room, which lands on the
 * check-in form. Each test then fills that form, using pickDay for the date fields and a dialog
 * for sex. It checks either the JSON sent to /api/Reservation and the screen started next, or the
 * toasts shown and that no reservation was posted. Every wait goes through Screens, which advances
 * the main looper until a request, view or started activity appears.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.BookSuccessActivity;
import com.example.onlinestudy.ui.activity.CheckInfoActivity;
import com.example.onlinestudy.ui.activity.HotelDetailActivity;
import com.example.onlinestudy.ui.activity.SelectHotelActivity;
import com.example.onlinestudy.ui.popupwindow.DateChooseDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hotel booking: a room of the hotel, the guest form with dates from the day picker, the success screen. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {
    /**
     * Assigned before each test from TestServer.start(); assertions read its recorded requests,
     * and reply() overrides an endpoint's answer.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** The meeting's hotels, the first one's detail, its first room booked: the check-in form it opens. */
    private CheckInfoActivity openForm() {
        Intent hotels = new Intent(RuntimeEnvironment.getApplication(), SelectHotelActivity.class)
                .putExtra(IntentKeys.ID, "M100");
        // setup() takes the activity through create, start and resume; the hotel list request that
        // follows must carry the intent's M100 as mid.
        final SelectHotelActivity select = Robolectric.buildActivity(SelectHotelActivity.class, hotels).setup().get();
        assertEquals("M100", Screens.awaitRequests(server, "/api/GetMeetHotels", 1).params.get("mid"));
        final RecyclerView list = select.findViewById(R.id.rv_hotel);
        // Rows bind only after the reply is handled, so the test waits until position 0 has a view
        // holder; clicking earlier would dereference a null holder.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Screens.awaitStarted(select);
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row must start the detail screen for hotel H1, passed in the hid extra.
        assertEquals("H1", detail.getStringExtra(IntentKeys.hid));
        HotelDetailActivity hotel = Robolectric.buildActivity(HotelDetailActivity.class, detail).setup().get();
        assertEquals("H1", Screens.awaitRequests(server, "/api/GetMeetHotelDetail", 1).params.get("hid"));
        // Index 0 is the first room row's order button; the reservation test expects this room to
        // go out as HotelRoomType 1.
        Screens.findAll(hotel.findViewById(R.id.recyclerView), R.id.tv_room_order).get(0).performClick();
        Intent form = Screens.awaitStarted(hotel);
        assertEquals(CheckInfoActivity.class.getName(), form.getComponent().getClassName());
        // Booking a room must both start the form and finish the detail screen.
        assertTrue(hotel.isFinishing());
        return Robolectric.buildActivity(CheckInfoActivity.class, form).setup().get();
    }

    /** Opens the date field's picker and taps a day (month 0-based). */
    private void pickDay(CheckInfoActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        // The cast fails unless the click showed a DateChooseDialog as the latest dialog;
        // onDaySelected is then called directly instead of tapping the calendar.
        DateChooseDialog dialog = (DateChooseDialog) ShadowDialog.getLatestDialog();
        dialog.onDaySelected(year, month, day);
    }

    private void fill(CheckInfoActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bookingWithChosenDatesReachesTheSuccessScreen() throws Exception {
        CheckInfoActivity activity = openForm();
        fill(activity, R.id.et_name, "王五");
        activity.findViewById(R.id.tv_sex).performClick();
        AlertDialog sexDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second entry, and the submitted JSON below must carry it as Sex 2.
        sexDialog.getListView().performItemClick(null, 1, 1);
        fill(activity, R.id.et_phone, "13800000003");
        fill(activity, R.id.et_id_num, "110101199001011234");
        // Month 5 is June because the picker is 0-based, so 2030, 5, 2 must show as 2030-06-02,
        // and the leave day two nights later as 2030-06-04.
        pickDay(activity, R.id.tv_check_in_time, 2030, 5, 2);
        pickDay(activity, R.id.tv_leave_time, 2030, 5, 4);
        fill(activity, R.id.et_room_count, "1");
        assertEquals("2030-06-02", ((TextView) activity.findViewById(R.id.tv_check_in_time)).getText().toString());
        assertEquals("2030-06-04", ((TextView) activity.findViewById(R.id.tv_leave_time)).getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        StubServer.Recorded sent = Screens.awaitRequests(server, "/api/Reservation", 1);
        JSONObject info = new JSONObject(sent.params.get("info"));
        assertEquals("H1", info.getString("HotelID"));
        assertEquals(1, info.getInt("HotelRoomType"));
        assertEquals(2, info.getInt("Sex"));
        // Both dates go out as the day shown on the form with a fixed 00:00:01 time appended.
        assertEquals("2030-06-02 00:00:01", info.getString("BeginDate"));
        assertEquals("2030-06-04 00:00:01", info.getString("EndDate"));
        Intent next = Screens.awaitStarted(activity);
        assertEquals(BookSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BookSuccessActivity.TYPE_HOTEL, next.getIntExtra(IntentKeys.type, -1));
    }

    @Test
    public void requiredFieldsAreRefusedWhenEmpty() {
        CheckInfoActivity activity = openForm();
        // An empty submit must stop at the name; once the name is filled, the refusal moves on to
        // sex.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.et_name, "王五");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.empty_sex), ShadowToast.getTextOfLatestToast());
        // Neither refused submit may reach the server.
        assertNull(server.lastRequest("/api/Reservation"));
    }

    @Test
    public void aRefusedReservationStaysOnTheForm() {
        // Set before openForm so it is in place when the reservation is posted; code 1 must be
        // treated as a refusal, with its message toasted.
        server.reply("/api/Reservation", "{\"code\":1,\"message\":\"房间已订满\",\"RecordCount\":0,\"data\":null}");
        CheckInfoActivity activity = openForm();
        fill(activity, R.id.et_name, "王五");
        activity.findViewById(R.id.tv_sex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        fill(activity, R.id.et_phone, "13800000003");
        fill(activity, R.id.et_id_num, "110101199001011234");
        pickDay(activity, R.id.tv_check_in_time, 2030, 5, 2);
        pickDay(activity, R.id.tv_leave_time, 2030, 5, 3);
        fill(activity, R.id.et_room_count, "2");
        activity.findViewById(R.id.btn_submit).performClick();
        Screens.awaitRequests(server, "/api/Reservation", 1);
        assertEquals("房间已订满", ShadowToast.getTextOfLatestToast());
        // A refused reservation must not start any screen.
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
