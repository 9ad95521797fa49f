package com.example.onlinestudy.start;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.expert.fragment.CircleFragmentFactory;
import com.example.onlinestudy.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The circle tab: the stand-in's posts show, and a like sends /api/ClapPost and counts up. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {

    @Test
    public void postsShowAndALikeSendsItsRequest() {
        StubServer server = TestServer.start();
        Start.signIn();
        BaseToolBarActivity host = Robolectric.buildActivity(BaseToolBarActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CircleFragmentFactory.newInstance()).commitNow();
        final RecyclerView list = host.findViewById(R.id.rcview_circle);
        final View content = host.findViewById(android.R.id.content);
        Start.runUntil(() -> Start.shows(content, "今天的心血管专题会议收获很大，推荐大家看回放。"));
        assertEquals("0", server.lastRequest("/api/FriendCircleList").params.get("isexpert"));

        View first = list.getLayoutManager().findViewByPosition(0);
        TextView likes = first.findViewById(R.id.tv_like_count);
        assertEquals("3", likes.getText().toString());
        first.findViewById(R.id.view_thumb).performClick();
        Start.runUntil(() -> "4".equals(likes.getText().toString()));
        StubServer.Recorded clap = server.lastRequest("/api/ClapPost");
        assertEquals("post-1", clap.params.get("postid"));
        assertEquals("u1001", clap.params.get("userid"));
    }
}
