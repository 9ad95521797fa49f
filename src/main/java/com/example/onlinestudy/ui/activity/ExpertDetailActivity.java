/*
 * Shows one expert's profile header, a follow button and three tabs listing that expert's videos,
 * courses and posts. The static start method launches it with expert and user IDs as extras.
 * onCreate runs initViews, which reads the extras, looks up views and sends getExpertById, and
 * then runs initTabs, which builds one fragment per tab for the same expertId. The profile arrives
 * asynchronously, and bindExpert fills the header and only then attaches the follow and back click
 * listeners. A follow click calls the add or cancel endpoint depending on isFollow, and on success
 * it flips that flag, adjusts the follower count locally and sets ExpertListActivity.needsRefresh.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.expert.fragment.BaseFragment2;
import com.example.onlinestudy.expert.fragment.ExpertCourseFragment;
import com.example.onlinestudy.expert.fragment.ExpertPostFragment;
import com.example.onlinestudy.expert.fragment.ExpertVideoListFragment;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.ui.adapter.CategoryPagerAdapter;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.ScreenUtil;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.onlinestudy.widget.ExpandableTextView;
import com.example.onlinestudy.widget.PagerSlidingTabStrip;
import com.example.onlinestudy.widget.ScrollableLayout;
import com.example.onlinestudy.widget.ScrollableViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ExpertDetailActivity extends BaseToolBarActivity implements View.OnClickListener {
    private static final String TAG5 = ExpertDetailActivity.class.getSimpleName();

    /**
     * Extra keys written by start and read back in initViews.
     */
    public static final String EXPERT_ID = "expertID";
    public static final String USER_ID = "userID";

    private String expertId, userId;
    private LinearLayout headerLayout;
    private ScrollableLayout scrollableLayout;
    private ExpandableTextView introText;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ImageView backView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView hospitalView;
    private TextView signatureView;
    private TextView courseCountView, literatureCountView, postCountView, followerCountView, videoCountView;
    private Button followButton;
    private String avatarUrl;
    private String expertName, orgName, hospitalName, signature, expertDesc;
    /**
     * Starts from the server's flag in bindExpert and is flipped after each successful follow or
     * cancel; onClick uses it to choose the endpoint.
     */
    private boolean isFollow;
    /**
     * Copies of the counts taken in bindExpert; the follower label is later updated from expert
     * itself, not from followCount.
     */
    private int followCount,courseCount,userPostCount,literatureCount;
    private TextView titleView2;
    /**
     * Null until getExpertById succeeds. The follow callbacks dereference it, but the follow
     * listener is attached only by bindExpert, which returns early when the expert is null.
     */
    Expert expert;

    private void initViews() {
        // If an extra is missing, the value is null and is passed on to the request and to every
        // tab fragment.
        expertId = getIntent().getStringExtra(EXPERT_ID);
        userId = getIntent().getStringExtra(USER_ID);

        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        LinearLayout postLayout = (LinearLayout) findViewById(R.id.ll_post);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        introText = (ExpandableTextView) findViewById(R.id.etv_expert_intro_detail);
        backView = (ImageView) findViewById(R.id.iv_back);

        avatarView = (ImageView) findViewById(R.id.iv_expert_avatar);
        followButton = (Button) findViewById(R.id.tv_follow);
        nameView = (TextView) findViewById(R.id.tv_expert_name);
        hospitalView = (TextView) findViewById(R.id.tv_expert_hospital);
        signatureView = (TextView) findViewById(R.id.tv_expert_signature);
        courseCountView = (TextView) findViewById(R.id.tv_course_count);
        literatureCountView = (TextView) findViewById(R.id.tv_literature_count);
        postCountView = (TextView) findViewById(R.id.tv_post_count);
        followerCountView = (TextView) findViewById(R.id.tv_follower_count);
        videoCountView = (TextView) findViewById(R.id.tv_video_count);


        final String token = PrefsProvider.getUserInfoPrefs().getToken();

        // Nothing in the header is filled until this succeeds and calls bindExpert.
        OnlineStudyApi.getExpertById(this, "/api/GetExpertById", expertId, token,
                new ResponseCallback<ApiResponse<Expert>>() {
                    @Override
                    public void onFailure(Call response, Exception e, String msg) {
                        Log.e(TAG5, response.toString());
                        // On failure two toasts are queued: the server message, or code_fail when
                        // that message is blank, and then register_error.
                        ToastUtil.showToast(StringUtil.isBlank(msg) ? getString(R.string.code_fail) : msg);
                        ToastUtil.showToast(getString(R.string.register_error));
                    }

                    @Override
                    public void onSuccess(ApiResponse<Expert> response) {
                        // Stored in the field before binding, so the follow callbacks can adjust
                        // its follower count later.
                        expert=response.data;
                        bindExpert(expert);
                    }
                });

        // The listener body is empty, so expanding or collapsing the intro triggers nothing else.
        introText.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            }
        });

        detailAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager());

        // The post block is hidden on every load, whatever the expert data holds.
        postLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the button between two looks: followed shows cancel_follow on a gray background,
     * and not followed shows add_follow in the primary color. It is called from bindExpert and
     * after each successful toggle.
     */
    private void updateFollowState(boolean isFollow) {
        if (isFollow) {
            followButton.setText(getString(R.string.cancel_follow));
            followButton.setTextColor(getResources().getColor(R.color.font_user_center_gray));
            followButton.setBackgroundResource(R.drawable.gray_transparent_corners);

        } else {
            followButton.setText(getString(R.string.add_follow));
            followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            followButton.setBackgroundResource(R.drawable.green_stroke_cornerslrs);
        }
    }


    @Override
    public void onClick(View view) {
        // Both handled IDs get this listener only in bindExpert, so neither responds before the
        // profile loads.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_follow:
                // When ensureLoggedIn returns false, no request is sent.
                if (LoginChecker.ensureLoggedIn(this)) {
                    // The token is read again at click time rather than reusing the one from
                    // initViews, so it reflects the current login.
                    final String token = PrefsProvider.getUserInfoPrefs().getToken();
                    if (isFollow) {
                        // The dialog is dismissed in both callbacks, so success and failure each
                        // close it.
                        LoadingDialog.showDefault(this);
                        OnlineStudyApi.submitUserLink(this, "/api/CancelFollow", token,
                                "4", expertId, new ResponseCallback<ApiResponse>() {
                                    @Override
                                    public void onFailure(Call response, Exception e, String msg) {
                                        LoadingDialog.dismiss();
                                        ToastUtil.showToast(getString(R.string.register_error));
                                    }

                                    @Override
                                    public void onSuccess(ApiResponse response) {
                                        LoadingDialog.dismiss();
                                        ToastUtil.showToast(response.message);
                                        // Flips the flag first, so updateFollowState draws the new
                                        // state. The count is changed locally rather than fetched
                                        // again: 10 followers become 9.
                                        isFollow = !isFollow;
                                        updateFollowState(isFollow);
                                        expert.setFollowCount(expert.getFollowCount()-1);
                                        followerCountView.setText(String.valueOf(expert.getFollowCount()));
                                        // Sets the static needsRefresh flag on ExpertListActivity
                                        // after any successful change.
                                        ExpertListActivity.needsRefresh = true;
                                    }
                                });
                    } else {
                        LoadingDialog.showDefault(this);
                        // Uses the same "4" argument and expertId as the cancel call, so only the
                        // endpoint path differs.
                        OnlineStudyApi.addUserLink(this, "/api/AddFollow", token,
                                "4", expertId, new ResponseCallback<ApiResponse>() {
                                    @Override
                                    public void onFailure(Call response, Exception e, String msg) {
                                        LoadingDialog.dismiss();
                                        ToastUtil.showToast(getString(R.string.register_error));
                                    }

                                    @Override
                                    public void onSuccess(ApiResponse response) {
                                        LoadingDialog.dismiss();
                                        ToastUtil.showToast(response.message);
                                        isFollow = !isFollow;
                                        updateFollowState(isFollow);
                                        // Local increment mirroring the cancel branch: 9 followers
                                        // become 10.
                                        expert.setFollowCount(expert.getFollowCount()+1);
                                        followerCountView.setText(String.valueOf(expert.getFollowCount()));
                                        ExpertListActivity.needsRefresh = true;
                                    }
                                });
                    }
                }
                break;
        }
    }

    private CategoryPagerAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail);
        // initViews must run first, because initTabs reads expertId and uses the ViewPager, tab
        // strip and ScrollableLayout it assigns.
        initViews();
        initTabs();
    }


    /**
     * Returns early on null, so neither the header text nor the click listeners are set after an
     * empty response.
     */
    private void bindExpert(Expert expert) {
        if (expert == null) return;
        avatarUrl = expert.getExpertHead();
        expertName = expert.getExpertName();
        orgName = expert.getOrgName();
        // The hospital label takes getOrgName, the same value stored in orgName.
        hospitalName = expert.getOrgName();
        signature = expert.getSignature();
        isFollow = expert.isFollow();
        expertDesc = expert.getExpertDesc();
        followCount=expert.getFollowCount();
        courseCount=expert.getCourseCount();
        userPostCount=expert.getUserPostCount();
        literatureCount=expert.getLiteratureCount();

        nameView.setText(expertName);
        hospitalView.setText(hospitalName);
        signatureView.setText(signature);
        updateFollowState(isFollow);
        courseCountView.setText(String.valueOf(courseCount));
        literatureCountView.setText(String.valueOf(literatureCount));
        postCountView.setText(String.valueOf(userPostCount));
        followerCountView.setText(String.valueOf(expert.getFollowCount()));
        videoCountView.setText(String.valueOf(expert.getVideoCount()));
        // A null description shows as empty text; otherwise leading and trailing whitespace is
        // trimmed.
        introText.setText(expertDesc == null ? "" : expertDesc.trim());
        // Loads the avatar through Glide with a circle transformation, showing
        // details_icon_zhuanjia until the image is ready.
        Glide.with(this).load(avatarUrl).transform(new BitmapTransformation[]{new CircleTransformation(this)}).placeholder(R.drawable.details_icon_zhuanjia).into(avatarView);
        followButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * Both IDs go into the intent as extras; initViews reads them back with getStringExtra.
     */
    public static void start(Context context, String expertID, String userID) {
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        intent.putExtra(EXPERT_ID, expertID);
        intent.putExtra(USER_ID, userID);
        context.startActivity(intent);
    }

    /**
     * Serves a fixed list of fragments with matching titles. getPageTitle indexes titles by
     * position, so the titles array must be at least as long as the fragment list, or it throws
     * ArrayIndexOutOfBoundsException.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment2> fragments;
        private String[] titles;

        public TabPagerAdapter(FragmentManager fm, List<BaseFragment2> fragments, String... titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments, not the titles, so extra titles are
            // ignored.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Builds the tabs. The order in which fragments are added is the tab
     * order: video, course, post. It must match R.array.expert_tab_titles.
     */
    private void initTabs() {
        final List<BaseFragment2> fragments = new ArrayList<>();
        ExpertVideoListFragment expertVideoListFragment=ExpertVideoListFragment.newInstance(expertId);
        ExpertCourseFragment expertCourseFragment=ExpertCourseFragment.newInstance(expertId);
        ExpertPostFragment expertPostFragment=ExpertPostFragment.newInstance(expertId);
        fragments.add(expertVideoListFragment);
        fragments.add(expertCourseFragment);
        fragments.add(expertPostFragment);

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments,
                getResources().getStringArray(R.array.expert_tab_titles)));

        // The first provider is the video fragment, matching setCurrentItem(0) below; the page
        // listener replaces it on each tab change.
        scrollableLayout.getHelper().setViewProvider(expertVideoListFragment);

        tabStrip.setViewPager(viewPager);
        int itemSize = ScreenUtil.dipToPx(this, 14);
        tabStrip.setTextSize(itemSize);

        // The listener is registered on the tab strip after setViewPager, and page selections are
        // handled through it.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                // The cast needs every fragment in the list to implement
                // ScrollableViewHelper.ViewProvider; selecting a tab whose fragment does not would
                // throw ClassCastException.
                scrollableLayout.getHelper().setViewProvider((ScrollableViewHelper.ViewProvider) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a limit of 3, the fragment count, the ViewPager keeps all three tab pages alive
        // instead of recreating them while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }
}
