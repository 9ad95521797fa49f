/*
 * Shows the user's shopping cart as an expandable list in which each ShoppingCart is a group whose
 * product list supplies the children. The screen adds pull-to-refresh, loading, empty and error
 * pages, a select-all box, a running total and an edit mode for deleting. Network callbacks never
 * touch views directly; they post message codes through sendHandlerMessage, and the handler
 * updates the spinner and adapter footer and calls handleLoadState, which binds data. A load runs
 * refresh, then MSG_REFRESH, then loadCart after a delay, then onSuccess, MSG_SUCCESS and
 * bindCartList, with page and cartList shared by every step.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.CartListener;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.ShoppingCart;
import com.example.onlinestudy.model.holder.ShopCartBiz;
import com.example.onlinestudy.ui.adapter.ShopCartAdapter;
import com.example.onlinestudy.util.DecimalMath;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopCartActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Message codes understood by the handler. MSG_LOAD_MORE only sets the footer; MSG_REFRESH
     * starts a load; the others stop the spinner and pick a load state.
     */
    protected static final int MSG_SUCCESS = 0;
    protected static final int MSG_ERROR = 1;
    protected static final int MSG_REFRESH = 2;
    protected static final int MSG_LOAD_MORE = 3;
    protected static final int MSG_NO_MORE = 4;


    /**
     * Arguments to handleLoadState: the error page, the empty page or a snackbar, and bound
     * content.
     */
    private static final int STATE_UNKNOWN = -1;
    private static final int STATE_EMPTY_ITEM = 0;
    private static final int STATE_NORMAL = 1;
    private LoadingLayout loadingLayout;
    private SimpleSwipeRefreshLayout refreshLayout;
    private ExpandableListView cartListView;

    /**
     * Sent to the server as a string on every cart request.
     */
    private int pageSize = 10000;
    ShopCartAdapter cartAdapter;

    protected String requestTag;
    protected boolean isLoading;
    /**
     * The next page to request. refresh resets it to 1 and loadCart advances it on each non-empty
     * response, so it is 2 when the first page is bound.
     */
    protected int page = 1;

    MenuItem editMenuItem;
    LinearLayout selectLayout,payLayout;
    CheckBox selectAllCheckBox;
    TextView totalMoneyView;
    Button buyButton,deleteButton;
    List<ShoppingCart> cartList;
    /**
     * Holds the adapter's list taken when edit mode starts; toggleEditMode gives it back to the
     * adapter when edit mode ends.
     */
    List<ShoppingCart> editBackupList;

    /**
     * Created on the main thread during construction, so every message code is handled on the main
     * thread even when it is sent from a network callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCESS: // get shopping car data
                    refreshLayout.setRefreshing(false);
                    cartAdapter.setHasMoreDataAndFooter(false, false);
                    handleLoadState(STATE_NORMAL);
                    break;
                case MSG_REFRESH:
                    // Resets the page, then after 600 ms shows the spinner and starts loadCart. A
                    // retry tap and a swipe both arrive here through refresh.
                    page = 1;
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(true);
                            loadCart();
                        }
                    }, 600);
                    break;
                case MSG_LOAD_MORE:
                    cartAdapter.setHasMoreDataAndFooter(true, false);
                    break;

                case MSG_NO_MORE:
                    // An empty response stops the spinner and lets handleLoadState choose between
                    // the empty page and a snackbar based on the page number.
                    refreshLayout.setRefreshing(false);
                    cartAdapter.setHasMoreDataAndFooter(false, false);
                    handleLoadState(STATE_EMPTY_ITEM);
                    break;
                case MSG_ERROR:
                    // Any request failure shows the error page, whose retry button calls refresh.
                    refreshLayout.setRefreshing(false);
                    cartAdapter.setHasMoreDataAndFooter(false, false);
                    handleLoadState(STATE_UNKNOWN);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.shoppingCar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        selectAllCheckBox = (CheckBox) findViewById(R.id.checkbox_all_pay);
        totalMoneyView = (TextView) findViewById(R.id.tvCountMoney);


        payLayout = (LinearLayout) findViewById(R.id.layout_pay);
        buyButton = (Button) findViewById(R.id.btn_buy);
        deleteButton = (Button) findViewById(R.id.btn_delete);


        cartListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Removes the default expand arrow. Groups stay expanded anyway; see the group click
        // listener.
        cartListView.setGroupIndicator(null);

        refreshLayout = (SimpleSwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setViewGroup(cartListView);    // init swipe refresh layout
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {   // set click listener
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                refresh();
            }
        });


        selectLayout = (LinearLayout) findViewById(R.id.ll_select);

        cartList = new ArrayList<>();
        cartAdapter = new ShopCartAdapter(this);
        cartAdapter.setOnShopCartChangeListener(new CartListener() {
            @Override
            public void onCartMessage(String id,String msg) {
                // msg carries an amount, which is formatted to two decimals and inserted into the
                // count_money template for the total label.
                String money = DecimalMath.formatTwoDecimals(msg);
                String totalMoney = String.format(getResources().getString(R.string.count_money),money);
                totalMoneyView.setText(totalMoney);
            }

            @Override
            public void onCartRefresh(boolean checked) {
                // Lets ShopCartBiz set the select-all box from the checked state the adapter
                // reports.
                ShopCartBiz.checkItem(checked,selectAllCheckBox);
            }

            @Override
            public void onCartLoaded(List<ShoppingCart> shoppingCartList) {
                // An empty list reported by the adapter is handled like an empty server response.
                if (shoppingCartList == null || shoppingCartList.size() == 0) {
                    sendHandlerMessage(MSG_NO_MORE);
                }
            }

            @Override
            public void onCartError(RequestHandle requestHandle, String tag) {
                // Requests started by the adapter are registered through addRequest under this
                // activity's class, just like loadCart's own request.
                addRequest(new AppRequest(ShopCartActivity.class,requestHandle,true,tag));
            }
        });
        cartListView.setAdapter(cartAdapter);
        //no groups are closed
        cartListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups cannot be collapsed after
                // expandAllGroups opens them.
                return true;
            }
        });
        cartListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Resolves the meeting id from cartList by group and child position, opens the
                // video player, and consumes the click.
                String meetId = cartList.get(groupPosition).getProductList().get(childPosition).getMeetID();
                VideoPlayActivity.start(ShopCartActivity.this, meetId);
                return true;
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartAdapter.delGoods();
            }
        });



        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartAdapter.buyGoods();
            }
        });
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking select-all on an empty adapter is undone at once, so the box never
                // shows as checked when there is nothing to select.
                if (selectAllCheckBox.isChecked()) {
                    if (cartAdapter.getCurrentList().size() > 0){
                        cartAdapter.selectOrCancelAll(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }

                } else {
                    cartAdapter.selectOrCancelAll(false);
                }
            }
        });

        refresh();
    }

    private void loadCart(){
        String userNo = PrefsProvider.getUserInfoPrefs().getUserNo();
        // page and pageSize are sent as strings, and the started request is registered with the
        // tag shopCartReq.
        String pageStr = page + "";
        String sizeStr = pageSize + "";
        RequestHandle requestHandle = OnlineStudyApi.getShoppingCart(this, "/api/GetBuycar", userNo, pageStr, sizeStr, new ResponseCallback<ApiResponse<List<ShoppingCart>>>() {
            @Override
            public void onError(Call clientResponse, Exception e, String errorMsg) {
                sendHandlerMessage(MSG_ERROR);
            }

            @Override
            public void onSuccess(ApiResponse<List<ShoppingCart>> shoppingCartApiResponse) {
                // A null or empty list leaves page unchanged, so handleLoadState still sees page 1
                // on a first load and shows the empty page. Example: refresh sets page to 1, the
                // server returns three groups, page becomes 2, cartList is replaced, and
                // MSG_SUCCESS binds the three groups.
                if (shoppingCartApiResponse.data == null || shoppingCartApiResponse.data.size() == 0) {
                    sendHandlerMessage(MSG_NO_MORE);
                } else {
                    page++;
                    cartList = shoppingCartApiResponse.data;
                    sendHandlerMessage(MSG_SUCCESS);
                }
            }
        });
        addRequest(new AppRequest(ShopCartActivity.class,requestHandle, true, "shopCartReq"));
    }

    private void expandAllGroups(){
        // Expands every group index of cartList, the list that was just bound to the adapter.
        for (int i = 0;i < cartList.size();i++){
            cartListView.expandGroup(i);
        }
    }

    private void bindCartList(List<ShoppingCart> updateList2){
        // A null list binds nothing and leaves the current content as it is.
        if (updateList2 == null)return;
        // the first page replaces the current content
        if (page == 2){
            cartAdapter.clear();

        }
        cartAdapter.addMoreDatas(updateList2);

        // After binding, every item is selected and the select-all box is checked, so a fresh load
        // starts fully selected.
        selectAllCheckBox.setChecked(true);
        cartAdapter.selectOrCancelAll(true);

        expandAllGroups();

        // The selection bar becomes visible only once data has been bound.
        selectLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 处理数据加载状态，根据是否有数据、是否网络故障进行不同的布局页面呈现
     * @param state 状态编号
     */
    private void handleLoadState(int state) {
        // page 1 means nothing has been loaded, so the empty page is shown. Above 1, earlier
        // content stays and only a snackbar reports that there is no more data.
        if (state == STATE_EMPTY_ITEM) {
            if (page == 1) loadingLayout.showEmpty();
            else if (page > 1) showSnackbar(R.string.msg_no_more_data);
        } else if (state == STATE_UNKNOWN){
            loadingLayout.showError();
        } else if (state == STATE_NORMAL) {
            // Switches to the content view, then binds the latest cartList from loadCart.
            loadingLayout.showContent();
            bindCartList(cartList);

        }
    }


    /**
     * Advances page before requesting and marks the footer as loading through MSG_LOAD_MORE. The
     * result arrives through the same success and error paths as a refresh.
     */
    public void loadMore() {
        page++;
        loadCart();
        sendHandlerMessage(MSG_LOAD_MORE);
    }

    /**
     * Resets paging and leaves the actual request to the handler. It is called on creation, on
     * retry, and on swipe through onRefresh.
     */
    public void refresh() {
        page = 1;
        sendHandlerMessage(MSG_REFRESH);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit,menu);
        editMenuItem = menu.findItem(R.id.action_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit) {
            // The current menu title decides the direction, so the edit and done strings double as
            // the mode flag.
            toggleEditMode(editMenuItem.getTitle().toString());
        }
        // Returning false leaves the item unconsumed, so further handling can still run.
        return false;
    }

    @Override
    public void onRefresh() {
        refresh();
    }


    public void toggleEditMode(String menuTitle){
        if (menuTitle.equals(getString(R.string.edit))){
            // Edit mode is refused while the cart is empty.
            if (cartAdapter.getCurrentList() == null || cartAdapter.getCurrentList().size() == 0)return;
            editMenuItem.setTitle(getString(R.string.done));
            payLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);

            // Keeps the adapter's current list and clears every selection, so a deletion starts
            // with nothing chosen.
            editBackupList = cartAdapter.getCurrentList();
            cartAdapter.selectOrCancelAll(false);
            selectAllCheckBox.setChecked(false);

        } else {
            editMenuItem.setTitle(getString(R.string.edit));
            payLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);

            // Relies on editBackupList having been set by the edit branch. The adapter gets that
            // list back, everything is reselected, and an empty list shows the empty page.
            cartAdapter.setList(editBackupList);
            cartAdapter.selectOrCancelAll(true);

            selectAllCheckBox.setChecked(true);

            if (editBackupList.size() == 0 )loadingLayout.showEmpty();
        }
    }


    public void sendHandlerMessage(int msgType){
        // Message.obtain takes a pooled message. The handler runs the code on its own thread, so
        // this method can be called from any thread.
        Message msg = Message.obtain();
        msg.what = msgType;
        handler.sendMessage(msg);
    }

    public static void start(Context context){
        // Opens the cart with no extras, because all data is loaded after creation.
        Intent starter = new Intent(context,ShopCartActivity.class);
        context.startActivity(starter);
    }

}
