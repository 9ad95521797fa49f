/*
 * Calls OnlineStudyApi's static request methods against the stub server and records what reaches
 * an Outcome callback: the parsed reply or failure message, whether it arrived on the main looper
 * thread, and download progress. The tests cover sent parameters, the study web URL from server
 * preferences, server error codes, HTTP and connection failures, the network-else-cached fallback,
 * upload, a reply type with its own data, download and cancellation. Each test waits for its
 * callback with await.
 */
package com.example.onlinestudy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.example.okhttp.CacheType;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.core.HttpConfig;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.Banner;
import com.example.onlinestudy.model.JsonOrderList;
import com.example.onlinestudy.model.ProductInfo;
import com.example.onlinestudy.model.UserInfo;
import com.example.onlinestudy.model.study.StudyPlan;
import com.example.onlinestudy.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** OnlineStudyApi's requests against the server stand-in, reached through the app's server setting. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStudyApiTest {
    private Context context;
    private StubServer server;

    /** What reached a callback, and on which thread. */
    private static class Outcome<T> extends ResponseCallback<T> {
        T response;
        String failure;
        boolean onMainThread;
        final List<Float> progress = new ArrayList<>();

        /**
         * A callback counts as delivered once either field is set, so a success with a null
         * response would not count.
         */
        boolean done() {
            return response != null || failure != null;
        }

        @Override
        public void onSuccess(T response) {
            // Recorded at delivery, so tests can assert that callbacks are posted to the main
            // thread and not the network thread.
            onMainThread = Looper.getMainLooper().isCurrentThread();
            this.response = response;
        }

        @Override
        public void onFailure(Call call, Exception e, String message) {
            onMainThread = Looper.getMainLooper().isCurrentThread();
            failure = message;
        }

        @Override
        public void onProgress(float value) {
            // Values are kept in arrival order so that the last one can be checked.
            progress.add(value);
        }
    }

    /**
     * Polls through TestServer.idleUntil until a success or failure lands, then returns the same
     * object so calls can be chained.
     */
    private static <T> Outcome<T> await(final Outcome<T> outcome) {
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return outcome.done();
            }
        });
        return outcome;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server = TestServer.start();
    }

    @Test
    public void bannersArriveParsedOnMainLooperAndTheServerRecordsTheParameters() {
        Outcome<ApiResponse<List<Banner>>> banners = new Outcome<ApiResponse<List<Banner>>>() { };
        // A null cache type is passed, the same as in the failure test.
        OnlineStudyApi.getBanners(context, "/api/GetBanner", null, banners);
        await(banners);
        assertTrue(banners.onMainThread);
        assertEquals(0, banners.response.code);
        assertEquals(2, banners.response.RecordCount);
        assertEquals("线上学术会议", banners.response.data.get(0).getTitle());
        // The mobile image path comes back as an absolute URL under the server's own address.
        assertEquals(server.getUrl() + "/images/banner1.png", banners.response.data.get(0).getBn_mobilepath());

        // Overrides the reply for this path only; the banner reply above keeps its default.
        server.reply("/api/GetMeetingInfo", "{\"ID\":\"101\"}");
        Outcome<ApiResponse<ProductInfo>> info = new Outcome<ApiResponse<ProductInfo>>() { };
        OnlineStudyApi.getProductInfo(context, "/api/GetMeetingInfo", "101", info);
        await(info);
        StubServer.Recorded sent = server.lastRequest("/api/GetMeetingInfo");
        assertEquals("POST", sent.method);
        assertEquals("101", sent.params.get("meetid"));
        // Besides the method's own meetid parameter, the request carries os=android.
        assertEquals("android", sent.params.get("os"));
    }

    @Test
    public void studyCallsGoToTheStudyWebServerOfTheSetting() {
        server.reply("/web/study/queryStudyList", "[{}]");
        Outcome<ApiResponse<List<StudyPlan>>> plans = new Outcome<ApiResponse<List<StudyPlan>>>() { };
        // The study URL is built from the web URL in server preferences, and the stub server
        // answers it by path.
        OnlineStudyApi.getStudyPlans(context, PrefsProvider.getServerConfigPrefs().getWebUrl() + "/web/study/queryStudyList", "u1", plans);
        assertEquals(1, await(plans).response.data.size());
        // The user id is sent under the name userName.
        assertEquals("u1", server.lastRequest("/web/study/queryStudyList").params.get("userName"));
    }

    @Test
    public void nonZeroCodeReachesFailureWithTheServerMessage() {
        // A reply with code 2 is parsed but delivered as a failure carrying its message, still on
        // the main thread.
        server.reply("/api/Login", "{\"code\":2,\"message\":\"密码错误\",\"data\":null}");
        Outcome<ApiResponse<UserInfo>> login = new Outcome<ApiResponse<UserInfo>>() { };
        OnlineStudyApi.login(context, "/api/Login", "13800000000", "wrong", login);
        await(login);
        assertNull(login.response);
        assertEquals("密码错误", login.failure);
        assertTrue(login.onMainThread);
    }

    @Test
    public void httpErrorAndNetworkFailureReachFailureWithAMessage() throws Exception {
        // An HTTP 500 must reach onFailure with a non-null message.
        server.failWith("/api/GetBanner", 500);
        Outcome<ApiResponse<List<Banner>>> httpError = new Outcome<ApiResponse<List<Banner>>>() { };
        OnlineStudyApi.getBanners(context, "/api/GetBanner", null, httpError);
        assertNotNull(await(httpError).failure);

        int closedPort;
        // Binds a free port and closes it straight away, so the port is very likely unused when
        // the request tries to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the HttpConfig singleton at the closed port; the relative path below is resolved
        // against it.
        HttpConfig.getInstance().setBaseUrl("http://127.0.0.1:" + closedPort);
        Outcome<ApiResponse<List<Banner>>> offline = new Outcome<ApiResponse<List<Banner>>>() { };
        OnlineStudyApi.getBanners(context, "/api/GetBanner", null, offline);
        assertNotNull(await(offline).failure);
        assertNull(offline.response);
    }

    @Test
    public void networkElseCachedFallsBackOnTheLastGoodReply() {
        Outcome<ApiResponse<List<Banner>>> first = new Outcome<ApiResponse<List<Banner>>>() { };
        // This first successful reply is the one the failing call below must fall back on.
        OnlineStudyApi.getBanners(context, "/api/GetBanner", CacheType.NETWORK_ELSE_CACHED, first);
        assertEquals(2, await(first).response.data.size());

        server.failWith("/api/GetBanner", 503);
        Outcome<ApiResponse<List<Banner>>> second = new Outcome<ApiResponse<List<Banner>>>() { };
        OnlineStudyApi.getBanners(context, "/api/GetBanner", CacheType.NETWORK_ELSE_CACHED, second);
        // With the server answering 503, NETWORK_ELSE_CACHED delivers the earlier reply as a
        // success, not a failure.
        assertNull(await(second).failure);
        assertEquals("线上学术会议", second.response.data.get(0).getTitle());
    }

    @Test
    public void uploadSendsItsFilePart() throws Exception {
        File file = new File(context.getCacheDir(), "avatar.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The reply is a bare JSON string, which becomes the response's data.
        server.reply("/api/UploadFile", "\"/images/avatar.png\"");
        Outcome<ApiResponse<String>> upload = new Outcome<ApiResponse<String>>() { };
        OnlineStudyApi.uploadFile(context, "/api/UploadFile", file, upload);
        assertEquals("/images/avatar.png", await(upload).response.data);
        // The server records file parts by field name, and the "file" part carried the local
        // file's name.
        assertEquals("avatar.png", server.lastRequest("/api/UploadFile").files.get("file"));
    }

    @Test
    public void replyTypeThatRedeclaresDataIsParsed() {
        // JsonOrderList declares its own data, and the total must still be parsed into it.
        server.reply("/api/GetOrderList", "{\"TotalAmount\":\"30.00\",\"OrderList\":[]}");
        Outcome<JsonOrderList> orders = new Outcome<JsonOrderList>() { };
        OnlineStudyApi.getOrderListPage(context, "/api/GetOrderList", "1", "10", "u1", 0, null, null, null, orders);
        assertEquals("30.00", await(orders).response.getData().getTotalAmount());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() {
        File dir = new File(context.getCacheDir(), "downloads");
        Outcome<Object> download = new Outcome<Object>() { };
        OnlineStudyApi.downloadFile(context, server.getUrl() + "/images/banner1.png", "b.png", dir.getPath(), download);
        await(download);
        // A download's response is the saved file's path, here the given name inside the given
        // directory.
        File saved = new File(download.response.toString());
        assertEquals(new File(dir, "b.png").getAbsolutePath(), saved.getAbsolutePath());
        assertTrue(saved.length() > 0);
        // The last progress report must be exactly 1.
        assertEquals(1f, download.progress.get(download.progress.size() - 1), 0f);
    }

    @Test
    public void cancelledRequestDeliversNothing() throws Exception {
        Outcome<ApiResponse<List<Banner>>> banners = new Outcome<ApiResponse<List<Banner>>>() { };
        // The call returned by getBanners is cancelled right after being queued.
        OnlineStudyApi.getBanners(context, "/api/GetBanner", null, banners).cancel();
        // The sleep lets the network thread finish or abort, and idling the main looper runs any
        // posted callback before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banners.done());
    }
}
