/*
 * Tests the profile screen with a signed-in user against the StubServer. setUp waits until the
 * /api/MyInfo reply has filled in the user name. The tests then edit the nick name, open the QR
 * code, walk the avatar through picker and cropper, and refuse storage permission. Gallery is
 * registered under the MediaStore authority, so a media query returns one row: the PNG written by
 * the avatar test, whose path is handed over in the static path field. Each later screen is built
 * from the intent the previous one started, so the extras pass along as they would on a device.
 */
package com.example.onlinestudy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.CropActivity;
import com.example.onlinestudy.ui.activity.ModifyUserInfoActivity;
import com.example.onlinestudy.ui.activity.MyQrCodeActivity;
import com.example.onlinestudy.ui.activity.PickerActivity;
import com.example.onlinestudy.ui.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The profile: shown from /api/MyInfo, a field edited, the avatar picked, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private StubServer server;
    private Application app;
    private UserInfoActivity activity;

    /** The device's gallery with one image in it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself. The avatar test sets
         * it before registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, selection and order. The single row has two values, the path and
            // the file name, so it fits only a two-column projection in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, new File(path).getName()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        Accounts.signIn();
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Waits for student01 from the MyInfo reply, so every test starts with the profile loaded.
        TestServer.idleUntil(() -> "student01".equals(text(R.id.tv_name)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsShownAndAnEditedNickNameComesBack() {
        // MyInfo is asked for the id of the user saved by Accounts.signIn.
        assertEquals("u1001", server.lastRequest("/api/MyInfo").params.get("userid"));
        assertEquals("学员小张", text(R.id.tv_nick_name));
        // Sex is shown as the app's localized string, not as the raw reply value.
        assertEquals(activity.getString(R.string.female), text(R.id.tv_sex));

        activity.findViewById(R.id.ll_nick_name).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        final ModifyUserInfoActivity modify = Robolectric.buildActivity(ModifyUserInfoActivity.class, edit).setup().get();
        ((EditText) modify.findViewById(R.id.et_content)).setText("新昵称");
        modify.findViewById(R.id.tv_confirm).performClick();
        // The edit screen posts /api/ModifyUser and finishes. The test waits for that before
        // reading the request.
        TestServer.idleUntil(modify::isFinishing);

        StubServer.Recorded request = server.lastRequest("/api/ModifyUser");
        assertEquals("u1001", request.params.get("userId"));
        assertEquals("新昵称", request.params.get("nick_name"));
        // The new nick name shows on the profile screen right after the edit screen finishes.
        assertEquals("新昵称", text(R.id.tv_nick_name));
    }

    @Test
    public void qrCodeRowShowsTheUsersCode() {
        activity.findViewById(R.id.ll_qr_code).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        // The QR URL is built on the server's base URL, so it is compared against server.getUrl()
        // plus the image path.
        assertEquals(server.getUrl() + "/images/qr_10001.png", show.getStringExtra(IntentKeys.qrCodeUrl));
        // The QR screen is built from the started intent and shows the user name it was given.
        MyQrCodeActivity qr = Robolectric.buildActivity(MyQrCodeActivity.class, show).setup().get();
        assertEquals("student01", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndSaved() throws IOException {
        File image = new File(app.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(image);
        // Writes a real 200 by 100 PNG, so the picker and cropper have an image they can decode.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Gallery.path = image.getPath();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering Gallery under MediaStore.AUTHORITY makes the picker's media query return
        // Gallery's row.
        Robolectric.buildContentProvider(Gallery.class).create(info);
        // Granted up front, so the avatar click opens the picker instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.findViewById(R.id.ll_avatar).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.gv_images);
        // Position 0 is the only image Gallery returns.
        grid.performItemClick(null, 0, 0);
        Intent crop = shadowOf(picker).getNextStartedActivity();
        // The picker passes the image path to the cropper under key_pic_path.
        assertEquals(image.getPath(), crop.getStringExtra("key_pic_path"));

        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // The cropper's menu action uploads the image and then updates the profile. The test waits
        // for ModifyUser, the later of the two requests.
        shadowOf(cropper).clickMenuItem(R.id.action_settings);
        TestServer.idleUntil(() -> server.lastRequest("/api/ModifyUser") != null);

        assertEquals(1, server.lastRequest("/api/ImageUpload").files.size());
        // user_pic is the path returned by /api/ImageUpload, sent on to ModifyUser.
        assertEquals("/upload/avatar.jpg", server.lastRequest("/api/ModifyUser").params.get("user_pic"));
    }

    @Test
    public void refusedStoragePermissionOpensNoPicker() {
        activity.findViewById(R.id.ll_avatar).performClick();
        // With no permission granted in this test, the avatar click asks for storage permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // Delivers a denial directly to the activity, as if the user had refused.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.upload_img_permission_fail), ShadowToast.getTextOfLatestToast());
        // Once the permission screen's intent has been taken, nothing else has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
