/*
 * Drives the order's code list and code page against the stub server. setUp registers one
 * OrderDetail reply whose AuxiliaryList holds three codes in this order: A1 with an empty
 * QRCodeUrl, A3 with a picture served by the stub itself, and A2 with IsSigned 1. openCode goes
 * from the list to the code page of one row, so rows 0, 1 and 2 stand for those three cases.
 * tearDown clears the share outcome a test sets, so it does not carry into the next test.
 */
package com.example.onlinestudy.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.server.StubServer;
import com.example.onlinestudy.ui.activity.CodeDetailActivity;
import com.example.onlinestudy.ui.activity.mvp.WatchCodeAndDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An order's watch codes: the list, a code's page, and what a code without a picture or a used code allows. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    /**
     * Started anew in setUp, so each test records only its own requests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The picture URL for A3 is built from server.getUrl(), so the page loads the image from
        // this same stub.
        server.reply("/api/OrderDetail", "{\"Order\":{\"ID\":\"D1001\",\"MeetName\":\"临床医学进展研讨会\",\"PackageName\":\"标准\","
                + "\"Fee\":500.0,\"Quantity\":2},\"AuxiliaryList\":["
                + "{\"Name\":\"观看码\",\"Code\":\"A1\",\"QRCodeUrl\":\"\",\"IsShared\":0,\"IsSigned\":0,\"Status\":1},"
                + "{\"Name\":\"观看码\",\"Code\":\"A3\",\"QRCodeUrl\":\"" + server.getUrl() + "/images/qr_zhangsan.png\","
                + "\"IsShared\":0,\"IsSigned\":0,\"Status\":1},"
                + "{\"Name\":\"观看码\",\"Code\":\"A2\",\"QRCodeUrl\":\"\",\"IsShared\":0,\"IsSigned\":1,\"Status\":1}],"
                + "\"FeeProjectList\":[]}");
    }

    /** The code list of order D1001, its row tapped: the code page it opens. */
    private CodeDetailActivity openCode(int row) {
        // Opens the list screen in its code mode for order D1001; these two extras are what the
        // load request below is checked against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchCodeAndDetailActivity.class)
                .putExtra(IntentKeys.codeOrDetail, WatchCodeAndDetailActivity.TYPE_CODE)
                .putExtra(IntentKeys.orderIdCaps, "D1001");
        WatchCodeAndDetailActivity list = Robolectric.buildActivity(WatchCodeAndDetailActivity.class, intent).setup().get();
        // The list asks for the order once on start, with orderid D1001 and flag 2.
        StubServer.Recorded load = Screens.awaitRequests(server, "/api/OrderDetail", 1);
        assertEquals("D1001", load.params.get("orderid"));
        assertEquals("2", load.params.get("flag"));
        final RecyclerView codes = list.findViewById(R.id.recycler_view);
        // The rows arrive after the reply, so the test waits until all three codes are bound
        // before tapping.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return codes.getAdapter().getItemCount() == 3;
            }
        });
        // A row that is not on screen has no view holder, so the list is scrolled to it and the
        // test waits until the holder exists before clicking.
        codes.scrollToPosition(row);
        final int position = row;
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return codes.findViewHolderForAdapterPosition(position) != null;
            }
        });
        codes.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The tap must start CodeDetailActivity; that same intent then builds the page, so the
        // page sees exactly the extras the list passed.
        Intent next = Screens.awaitStarted(list);
        assertEquals(CodeDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CodeDetailActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        // Passing null resets the value given to ShareAction.setResult in the first test.
        ShareAction.setResult(null);
    }

    @Test
    public void aCodeOpensItsPageAndASharedCodeIsReportedBack() {
        // Storage write permission is granted up front, so the save and share paths are reached
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareAction.setResult(SHARE_MEDIA.WEIXIN);
        // Row 1 is A3, the only code with a picture and not yet used, so its mask stays hidden.
        final CodeDetailActivity detail = openCode(1);
        assertEquals("A3", ((TextView) detail.findViewById(R.id.tv_code)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_mask).getVisibility());
        // Share is tapped only after the picture from the stub URL is on iv_code.
        Screens.runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return ((ImageView) detail.findViewById(R.id.iv_code)).getDrawable() != null;
            }
        });
        detail.findViewById(R.id.tv_share).performClick();
        // Sharing reports the code back once, with auxiliarycode A3, and then shows the success
        // toast.
        StubServer.Recorded back = Screens.awaitRequests(server, "/api/ShareOrderWriteBack", 1);
        assertEquals("A3", back.params.get("auxiliarycode"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeWithoutPictureIsNeitherSavedNorShared() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 0 is A1, whose QRCodeUrl is empty: share ends in the empty-address toast and no
        // write-back is sent.
        CodeDetailActivity detail = openCode(0);
        detail.findViewById(R.id.tv_share).performClick();
        assertEquals("二维码图片地址为空，无法下载或分享", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/ShareOrderWriteBack"));
    }

    @Test
    public void aUsedCodeIsMaskedAndIgnoresSaveAndShare() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 2 is A2 with IsSigned 1, so the mask covers it and neither save nor share shows any
        // toast.
        CodeDetailActivity detail = openCode(2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_mask).getVisibility());
        detail.findViewById(R.id.tv_save).performClick();
        detail.findViewById(R.id.tv_share).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
