/*
 * Runs FileDownloadService once with a URL on the stub server and waits until the application has
 * started an activity. The copy written under 24hmbDownload on external storage is compared, as
 * UTF-8 text, with the file served from stubs/server-data. The started intent must be a view
 * action on that file's absolute path.
 */
package com.example.onlinestudy.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.Constants;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.service.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The download service writes the stand-in's file to the download folder and then opens it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void aDownloadWritesItsFile() throws Exception {
        StubServer server = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.class)
                .putExtra(Constants.KEY_URL, server.getUrl() + "/files/meeting-guide.txt");
        // The wait below polls for the started activity instead of assuming the file is complete
        // once handleIntent returns.
        Robolectric.buildIntentService(FileDownloadService.class, intent).handleIntent();
        final File file = new File(Environment.getExternalStorageDirectory(), "24hmbDownload/meeting-guide.txt");
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        assertTrue(file.exists());
        // Both sides are decoded the same way, so any difference in content fails the test.
        assertEquals(new String(Files.readAllBytes(new File("stubs/server-data/files/meeting-guide.txt").toPath()), "UTF-8"),
                new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent's data path must be exactly the written file's absolute path.
        assertEquals(file.getAbsolutePath(), open.getData().getPath());
    }
}
