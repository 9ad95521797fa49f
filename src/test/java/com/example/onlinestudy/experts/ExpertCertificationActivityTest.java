/*
 * Fills in the expert certification form through the screen's own controls and checks what
 * ApplyExpert receives. tap waits out the screen's fast-click window before each click, and enter
 * pairs a tap with the edit dialog it opens. The first test submits an empty form, then fills
 * every field, the organisation via the picker result, the department from the server list and the
 * ID picture via an upload, and checks every sent field. The second reloads a rejected application
 * and checks that a refused submit keeps the screen open.
 */
package com.example.onlinestudy.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.ExpertCertificationActivity;
import com.example.onlinestudy.ui.activity.SelectOrgActivity;
import com.pizidea.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import thirdparty.imagepicker.core.ImageCropper;

/** Applying for expert certification: the form is checked, then sent with its uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class ExpertCertificationActivityTest {
    private StubServer server;
    /**
     * Built in setUp without extras; the second test replaces it with one started for a rejected
     * application.
     */
    private ExpertCertificationActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Two first-level departments; position 1, with ID d2, is the one the first test picks.
        server.reply("/api/GetDepartmentList", "[{\"ID\":\"d1\",\"DepartName\":\"内科\",\"secondeDepartmentList\":[{\"ID\":\"d11\",\"DepartName\":\"心内科\"}]},{\"ID\":\"d2\",\"DepartName\":\"外科\"}]");
        // The upload reply is a bare JSON string, the stored path that later goes out as
        // card_image.
        server.reply("/api/ImageUpload", "\"/upload/idcard.jpg\"");
        // User id and token are stored before the activity is created, as both tests expect
        // signed-in requests.
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_ID, "u1");
        PrefsProvider.getUserInfoPrefs().putString(UserInfoPrefs.KEY_TOKEN, "tk");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Read permission is granted before the screen is built, so picking the ID picture goes
        // straight to the picker.
        activity = Robolectric.buildActivity(ExpertCertificationActivity.class).setup().get();
    }

    /** Taps after the screen's fast-click window (800 ms of the real clock) has passed. */
    private void tap(int id) {
        try {
            // 810 ms is just past the 800 ms window, so every tap counts even right after the
            // previous one; each tap therefore costs that much real time.
            Thread.sleep(810);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs pending main-thread work first, so the screen has applied the previous step before
        // the click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText found, or null if there
     * is none, so the test needs no id for the dialog's field.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types a value into the row's edit dialog and confirms it. */
    private void enter(int rowId, String value) {
        tap(rowId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field is found under its decor view, and the positive button is what copies
        // the value into the form.
        findEditText(dialog.getWindow().getDecorView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void missingNameIsRefusedAndAFullFormIsSentWithItsUpload() throws IOException {
        // Submitting with an empty name shows the can_not_empty message formatted with
        // expert_name, and nothing is sent.
        tap(R.id.tv_approve_now);
        assertEquals(String.format(activity.getString(R.string.can_not_empty), activity.getString(R.string.expert_name)),
                ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/ApplyExpert"));

        enter(R.id.ll_name, "王明");
        enter(R.id.ll_phone_number, "13800138000");
        enter(R.id.ll_id_card, "110101199001011234");
        enter(R.id.ll_job, "主任医师");

        // Organisation from the picker screen.
        tap(R.id.ll_organization);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectOrgActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's answer is fed back with RESULT_ORG_CODE; the id o1 is what reaches orgid
        // later.
        shadowOf(activity).receiveResult(picker, SelectOrgActivity.RESULT_ORG_CODE,
                new Intent().putExtra("orgName", "第一人民医院").putExtra("orgId", "o1"));

        // Department from the server's list.
        tap(R.id.ll_department);
        // The department dialog appears only after GetDepartmentList is answered, so the test
        // waits until it has a list view.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog departments = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the reply is 外科, so departmentid is sent as d2.
        departments.getListView().performItemClick(null, 1, 1);

        // The ID picture: picked, then uploaded.
        tap(R.id.tv_upload_id);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Any existing file will do; three bytes are written so the upload has content.
        File image = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The picker result is delivered with null data, so the chosen file reaches the screen
        // only through ImageCropper's selection at index 0.
        ImageCropper.getInstance().addSelectedImageItem(0, new ImageItem(image.getPath(), image.getName()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> server.lastRequest("/api/ImageUpload") != null);
        // A condition that is already true still gives pending work one more pass, so the upload
        // reply can be applied before the form is sent.
        TestServer.idleUntil(() -> true);
        // The upload's recorded files map holds the temp file's name as a value.
        assertTrue(server.lastRequest("/api/ImageUpload").files.containsValue(image.getName()));

        tap(R.id.tv_approve_now);
        // A complete form leads to the activity finishing, which marks the end of the submit.
        TestServer.idleUntil(() -> activity.isFinishing());
        StubServer.Recorded sent = server.lastRequest("/api/ApplyExpert");
        assertEquals("王明", sent.params.get("expert_name"));
        assertEquals("13800138000", sent.params.get("mobile"));
        assertEquals("110101199001011234", sent.params.get("cardno"));
        assertEquals("o1", sent.params.get("orgid"));
        assertEquals("d2", sent.params.get("departmentid"));
        assertEquals("主任医师", sent.params.get("job"));
        // card_image carries the path from the ImageUpload reply, not the local file path.
        assertEquals("/upload/idcard.jpg", sent.params.get("card_image"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectedApplicationIsReloadedWithItsReasonAndARefusedSubmitKeepsTheForm() {
        // NoReason is the rejection reason the screen shows; CardImage is reused when nothing new
        // is uploaded.
        server.reply("/api/GetExpertById", "{\"ID\":\"e1\",\"ExpertName\":\"王明\",\"Tel\":\"13800138000\","
                + "\"CardNo\":\"110101199001011234\",\"CardImage\":\"/upload/id.jpg\",\"OrgID\":\"o1\","
                + "\"OrgName\":\"第一人民医院\",\"DepartmentID\":\"d1\",\"DepartName\":\"内科\",\"NoReason\":\"证件照片不清晰\"}");
        // code 1 marks the apply request as refused.
        server.reply("/api/ApplyExpert", "{\"code\":1,\"message\":\"资料不完整\",\"RecordCount\":0,\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertCertificationActivity.class)
                .putExtra(IntentKeys.reviewCode, 21);
        activity = Robolectric.buildActivity(ExpertCertificationActivity.class, intent).setup().get();
        final TextView reason = (TextView) activity.findViewById(R.id.tv_reason);
        TestServer.idleUntil(() -> "证件照片不清晰".equals(reason.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_reason).getVisibility());
        assertEquals("王明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        // Submitted without changes, so every field comes from the reloaded application.
        tap(R.id.tv_approve_now);
        TestServer.idleUntil(() -> server.lastRequest("/api/ApplyExpert") != null);
        // The toast shows the register_error string, not the message field of the reply.
        TestServer.idleUntil(() -> activity.getString(R.string.register_error).equals(ShadowToast.getTextOfLatestToast()));
        // The earlier picture path is sent again because no new picture was picked.
        assertEquals("/upload/id.jpg", server.lastRequest("/api/ApplyExpert").params.get("card_image"));
        // After a refused submit the screen stays open with its form.
        assertFalse(activity.isFinishing());
    }
}
