/*
 * Shows one organization's profile page. onCreate reads orgId from the launching intent, builds a
 * ViewPager with one tab fragment per title, and then requests the organization, whose reply fills
 * the header and the follow button. Tapping follow calls FollowCommon, and the result comes back
 * later as a FollowEvent on EventBus, which this activity receives only between onStart and
 * onStop. The org field is filled by the reply, and both the click handler and the event handler
 * read and update it; the follow count is adjusted locally rather than reloaded.
 */
package com.example.onlinestudy.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.okhttp.HttpLogger;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.expert.fragment.OrgTabFragment;
import com.example.onlinestudy.follow.FollowCommon;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.event.FollowEvent;
import com.example.onlinestudy.ui.adapter.TitledFragmentPagerAdapter;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.ScreenUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.onlinestudy.widget.ExpandableTextView;
import com.example.onlinestudy.widget.PagerSlidingTabStrip;
import com.example.onlinestudy.widget.ScrollableLayout;
import com.example.onlinestudy.widget.ScrollableViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 机构
 */
public class OrgInfoActivity extends BaseToolBarActivity implements View.OnClickListener{
    private static final String TAG = "OrgInfoActivity";

    private ScrollableLayout scrollableLayout;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private String[] tabTitles;
    private ImageView backView;
    private ExpandableTextView introView;
    private TitledFragmentPagerAdapter adapter;
    private List<Fragment> fragments;
    private ImageView avatarView;
    private TextView orgNameView;
    private Button followButton;
    private TextView meetingNumView;
    private TextView trainingNumView;
    private TextView followNumView;

    /**
     * Stays null until loadOrgInfo gets a non-null response, so a follow tap before then does
     * nothing.
     */
    private Orgnazition org;

    private String orgId;

    /**
     * Builds one OrgTabFragment per entry in org_tab_titles, giving each its tab index as "flag"
     * plus orgId; with three titles the flags are 0, 1 and 2. It must run after orgId is read in
     * onCreate, or every fragment receives a null id.
     */
    private void initFragments(){
        Resources res = getResources();
        tabTitles = res.getStringArray(R.array.org_tab_titles);
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag",i);
            bundle.putString("orgId",orgId);
            Fragment fragment = new OrgTabFragment();
            fragment.setArguments(bundle);
            // Because the loop fills the list in order, inserting at index i is the same as
            // appending, which keeps fragment i aligned with tabTitles[i].
            fragments.add(i,fragment);
        }
    }

    /**
     * "orgid" is always sent; "userid" is added only when the stored user id is non-empty, so a
     * logged-out user gets the organization without per-user fields.
     */
    private ParamsMap buildParams(){
        ParamsMap map = new ParamsMap();
        map.put("orgid",orgId);
        if(!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId())){
            map.put("userid",PrefsProvider.getUserInfoPrefs().getUserId());
        }
        Log.e(TAG,orgId);
        return map;
    }

    private void loadOrgInfo(){
        // The callback writes straight into the header views, so initViews must already have run.
        OnlineStudyApi.getOrganization(this, "/api/GetOrganizationById", buildParams(), new ResponseCallback<ApiResponse<Orgnazition>>() {
            @Override
            public void onResponse(ApiResponse<Orgnazition> response) {
                HttpLogger.log(TAG,"response>>>" + response.data);
                org = response.data;
                // A null payload leaves the header showing its layout defaults and org stays null.
                if( org == null ) return;
                Glide.with(OrgInfoActivity.this).load(org.getLogo()).transform(new BitmapTransformation[]{new CircleTransformation(OrgInfoActivity.this)}).placeholder(R.drawable.details_icon_jigou).into(avatarView);
                orgNameView.setText(org.getOrgName());
                // Concatenating with "" turns the numeric counts into text for setText.
                meetingNumView.setText(org.getMeetCount() + "");
                trainingNumView.setText(org.getTrainingCount() + "");
                followNumView.setText(org.getFollowCount() + "");
                introView.setText(org.getOrgDesc());
                // The two button looks (grey cancel label, or primary-colour add label) are
                // repeated in onFollowEvent, so any change to them must be made in both places.
                if(org.isFollow()){
                    followButton.setText(getString(R.string.cancel_follow));
                    followButton.setTextColor(getResources().getColor(R.color.font_user_center_gray));
                    followButton.setBackgroundResource(R.drawable.gray_transparent_corners);
                }else {
                    followButton.setText(getString(R.string.add_follow));
                    followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    followButton.setBackgroundResource(R.drawable.green_stroke_cornerslrs);
                }
            }

            @Override
            public void onError(Call request, Exception e, String errMsg) {
                HttpLogger.log(TAG,"onError" + e.getMessage() + request);
                ToastUtil.showToast("");
            }
        });
    }

    private void initViews() {

        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        introView = (ExpandableTextView) findViewById(R.id.etv_org_intro_detail);
        introView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            }
        });
        viewPager = (ViewPager) findViewById(R.id.id_viewpager);

        // Has to run before the next two lines, which read fragments.get(0) and the fragment list
        // for the adapter.
        initFragments();

        // The first fragment is cast to ScrollableViewHelper.ViewProvider, so OrgTabFragment must
        // implement that interface or this throws ClassCastException.
        scrollableLayout.getHelper().setViewProvider((ScrollableViewHelper.ViewProvider) fragments.get(0));
        adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(2);

        avatarView = (ImageView) findViewById(R.id.iv_org_avator);
        orgNameView = (TextView) findViewById(R.id.tv_org_name);
        followButton = (Button) findViewById(R.id.btn_attention);
        followButton.setOnClickListener(this);
        meetingNumView = (TextView) findViewById(R.id.tv_meeting_num);
        trainingNumView = (TextView) findViewById(R.id.tv_train_num);
        followNumView = (TextView) findViewById(R.id.tv_follow_num);

        // Binds the strip to the pager after its adapter is set, so tab labels come from
        // tabTitles.
        tabStrip.setViewPager(viewPager);
        // The 14dp size is converted to pixels for this screen's density before being passed to
        // the strip.
        int tabTextSize = ScreenUtil.dipToPx(this, 14.0F);
        tabStrip.setTextSize(tabTextSize);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // On each page change the selected fragment becomes the scroll layout's view provider,
            // so header collapsing follows the visible tab's content.
            @Override
            public void onPageSelected(int position) {
                // 这里重新设置ViewProvider，来指定新的ViewProvider
                scrollableLayout.getHelper().setViewProvider((ScrollableViewHelper.ViewProvider) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_attention:
                // Acts only when LoginChecker confirms a login and org has loaded; the current
                // isFollow value picks cancel or add, and the request result arrives through
                // onFollowEvent rather than here.
                if(LoginChecker.ensureLoggedIn(this) && org != null){
                    if(org.isFollow()){
                        // The constant "3" and orgId are passed unchanged to both the cancel and
                        // the add calls.
                        FollowCommon.cancelFollow(this, PrefsProvider.getUserInfoPrefs().getUserId(),"3",orgId);
                    }else if(!org.isFollow()){
                        FollowCommon.addFollow(this, PrefsProvider.getUserInfoPrefs().getUserId(),"3",orgId);
                        //添加关注
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_info);
        orgId = getIntent().getStringExtra("orgId");
        initViews();
        loadOrgInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's request for the avatar view so a late image load is not delivered after
        // the activity is destroyed.
        Glide.clear(avatarView);//释放资源
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop, so follow results posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A FOLLOW_TYPE event is treated as a follow result and any other type as a cancel result. A
     * successful follow sets isFollow, switches the button to its cancel look and raises the
     * count, for example 10 to 11; a successful cancel does the reverse, 11 back to 10. A failed
     * result only shows a toast.
     */
    @Subscribe
    public void onFollowEvent(FollowEvent event){
            if(event.type == FollowEvent.FOLLOW_TYPE){
                if(event.isSuccess){
                    ToastUtil.showToastRes(R.string.follow_success);
                    org.setIsFollow(true);
                    followButton.setText(getString(R.string.cancel_follow));
                    followButton.setTextColor(getResources().getColor(R.color.font_user_center_gray));
                    followButton.setBackgroundResource(R.drawable.gray_transparent_corners);
                    org.setFollowCount(org.getFollowCount()+1);
                    followNumView.setText(org.getFollowCount() + "");

                    // After a successful change the static OrganizationActivity.needRefresh flag
                    // is set; the cancel branch sets it too.
                    OrganizationActivity.needRefresh = true;
                }else{
                    ToastUtil.showToastRes(R.string.follow_fail);
                }
            }else{
                if(event.isSuccess){
                    ToastUtil.showToastRes(R.string.cancel_follow_success);
                    followButton.setText(getString(R.string.add_follow));
                    followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    followButton.setBackgroundResource(R.drawable.green_stroke_cornerslrs);
                    org.setIsFollow(false);
                    org.setFollowCount(org.getFollowCount()-1);
                    followNumView.setText(org.getFollowCount() + "");

                    OrganizationActivity.needRefresh = true;
                }else {
                    ToastUtil.showToastRes(R.string.camera_permission_fail);
                }
            }
    }
}
