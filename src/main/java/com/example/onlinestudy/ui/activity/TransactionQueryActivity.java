/*
 * Lists trade records page by page for an organization or an expert, chosen by the transType
 * extra, with a date-range spinner, a keyword search, pull-to-refresh and a total-amount label.
 * Every reload goes through refresh, which advances requestGeneration, sets pageIndex to 1 and
 * posts MSG_REFRESH; the handler then starts requestOrders after 600 ms. The request callbacks
 * drop stale responses, store loadedOrders and listState, and post MSG_SUCCESS or MSG_FAILURE. On
 * those messages the handler shows the matching view, appends the page to orders and advances
 * pageIndex. Scrolling to the end calls loadMore, which requests the next page through the same
 * path.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.JsonOrder;
import com.example.onlinestudy.model.Order;
import com.example.onlinestudy.ui.adapter.OrderQueryAdapter;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.EndlessScrollListener;
import com.example.onlinestudy.widget.LoadingLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TransactionQueryActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener{
    private static final String TAG = TransactionQueryActivity.class.getSimpleName();
    /**
     * Request code for the search screen; only its result with result code 57 changes
     * searchKeyword.
     */
    private static final int REQUEST_SEARCH = 7;

    TextView priceView;
    private TextView titleView;
    TextView labelView;
    TextView searchView;
    private TextView selectTypeView;
    private ImageView clearView;

    private Spinner spinner;
    /**
     * Either TYPE_ORG or TYPE_EXPERT, read from the transType extra with TYPE_ORG as the default;
     * requestOrders uses it to pick the request path.
     */
    private int orderType;

    private String searchKeyword = null;
    private String searchOrderNo = null;
    private String searchPhone = null;

    /**
     * Date filter sent with each request: -1 for "全部", 1 for "今天", 2 for "近一周" and 3 for "近一月",
     * set by the spinner.
     */
    private int dateRange = -1;


    RecyclerView recyclerView;

    /**
     * orders collects every page shown so far and is the list passed to the adapter. loadedOrders
     * is only the latest response page, which the handler reads later.
     */
    List<Order> orders;
    List<Order> loadedOrders;
    OrderQueryAdapter adapter;

    public static final int TYPE_ORG = 1;
    public static final int TYPE_EXPERT = 2;


    protected static final int REFRESH_DELAY = 1000;

    /**
     * 指示下拉刷新的View（即SwipeRefreshLayout）
     */
    protected SwipeRefreshLayout refreshLayout;

    protected String currentKeyword;

    /**
     * 指示当前是否正在刷新列表
     */
    protected boolean reloading;

    protected boolean hasMore;

    /**
     * 数据加载成功的消息标识
     */
    protected static final int MSG_SUCCESS = 0;

    /**
     * 数据加载失败的消息标识
     */
    protected static final int MSG_FAILURE = 1;

    /**
     * 开始刷新的消息标识
     */
    protected static final int MSG_REFRESH = 2;

    /**
     * 加载更多的消息标识
     */
    protected static final int MSG_LOAD_MORE = 3;

    /**
     * List states: the request callbacks store one in listState, and the handler shows it through
     * showState.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_EMPTY = 0;
    private static final int STATE_CONTENT = 1;


    /**
     * 记住最后一次加载更多的时间戳
     */
    protected long lastTimestamp = 0;

    /**
     * Page to request next. refresh resets it to 1, and each MSG_SUCCESS advances it only after
     * the page is shown, so appendOrders still sees 1 for the first page and clears the old rows.
     */
    protected int pageIndex = 1;
    /**
     * Incremented on every refresh. Responses to requests sent before the latest refresh are
     * ignored.
     */
    private int requestGeneration = 0;
    private int pageSize = 10;
    private int listState = STATE_EMPTY;
    private LoadingLayout loadingLayout;

    /**
     * Created on the main thread while the activity is constructed, so this no-argument Handler
     * runs these cases on the main looper. The request callbacks post their outcome here, and the
     * list display and paging changes happen in handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCESS:
                    refreshLayout.setRefreshing(false);
                    adapter.setFooterState(false, false);
                    adapter.setShowFooter(true);
                    updateListState();
                    // Advanced even when the page came back empty, so after an empty second page
                    // the next load asks for page 3.
                    pageIndex++;
                    break;
                case MSG_FAILURE:
                    refreshLayout.setRefreshing(false);
                    adapter.setFooterState(false, false);
                    // A failed later page keeps the rows already shown. Only a failed first page
                    // switches to the stored state, which onError has set to STATE_ERROR.
                    if (pageIndex == 1) {
                        showState(listState);
                    }
                    break;
                case MSG_REFRESH:
                    // Shows the refresh indicator and sends the request after 600 ms, posted on
                    // the refresh layout's view queue.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(true);
                            requestOrders();
                        }
                    }, 600L);
                    break;
                case MSG_LOAD_MORE:
                    adapter.setFooterState(true, false);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_query);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.deal_query));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        orderType = getIntent().getIntExtra(IntentKeys.transType,TYPE_ORG);
        priceView = (TextView) findViewById(R.id.tv_price_number);

        searchView = (TextView) findViewById(R.id.tv_serch);
        searchView.setHint("搜索");
        searchView.setOnClickListener(this);
        selectTypeView = (TextView) findViewById(R.id.tv_selectType);
        selectTypeView.setVisibility(View.GONE);
        clearView = (ImageView) findViewById(R.id.iv_delfuzzymatch);
        clearView.setOnClickListener(this);
        spinner = (Spinner) findViewById(R.id.select_spinner);
        // No first load is started explicitly. The spinner listener calls refresh, and Android
        // reports the spinner's initial selection to that listener after layout, which starts the
        // first load.
        initSpinner();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the loading view and reloads from page 1.
                loadingLayout.showLoading();
                refresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_trans_query);
        initOrderList();
    }

    private void initSpinner(){
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this,
                R.array.query_spinner_array, R.layout.myspinner_item);
        arrayAdapter.setDropDownViewResource(R.layout.myspinner_dropdown_item);
        AutoUtils.autoSize(spinner);
        spinner.setAdapter(arrayAdapter);
        //用setOnItemSelectedListener 为Spinner付岛一个Item被选中的监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Matches the entry's text, so the labels in query_spinner_array must equal these
                // literals. An unmatched label keeps the previous dateRange but still refreshes.
                String selectStr = adapterView.getItemAtPosition(i).toString();
                if("全部".equals(selectStr)){
                    dateRange = -1;
                }else if ("今天".equals(selectStr)){
                    dateRange = 1;
                }else if("近一周".equals(selectStr)){
                    dateRange = 2;
                }else if("近一月".equals(selectStr)){
                    dateRange = 3;
                }
                adapter.countItems();
                refresh();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void resetState() {
    }

    /**
     * 显示指定的状态
     *
     * @param state 需要显示的状态
     */
    private void showState(int state) {
        // An empty result shows the empty view only for the first page; an empty later page leaves
        // the current rows visible.
        if (state == STATE_EMPTY) {
            if (pageIndex == 1) {
                loadingLayout.showEmpty();
            }
        } else if (state == STATE_ERROR) {
            loadingLayout.showError();
        } else if (state == STATE_CONTENT) {
            // Content is the only state that appends loadedOrders to the list.
            loadingLayout.showContent();
            appendOrders(loadedOrders);
        }
    }

    /**
     * Requests pageIndex as it stands, which the last MSG_SUCCESS has already moved to the next
     * page, then posts MSG_LOAD_MORE to update the footer.
     */
    public void loadMore() {
        requestOrders();
        sendMessage(MSG_LOAD_MORE);
    }


    protected void initOrderList() {
        adapter = new OrderQueryAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setLoading(true);
        orders = new ArrayList<Order>();
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager1);
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            // Called when the endless-scroll listener asks for more rows. It shows the footer and
            // scrolls to the last item before requesting the next page.
            @Override
            public void onLoadMore() {
                lastTimestamp = DateUtils.currentTimeMillis();
                adapter.setShowFooter(true);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                loadMore();
            }
        });

    }

    public void refresh() {
        // Advancing the generation first makes any request still in flight ignore its result. If a
        // generation-3 request is outstanding when refresh moves to 4, its data is dropped.
        requestGeneration++;
        pageIndex = 1;
        reloading = true;
        sendMessage(MSG_REFRESH);
    }

    private void requestOrders() {
        resetState();
        String token = PrefsProvider.getUserInfoPrefs().getToken();
        // Captured per request, so the callbacks can compare it with requestGeneration when the
        // response arrives.
        final int generation = requestGeneration;
        String url = "";
        // An orderType other than the two known ones leaves the path empty.
        if (orderType == TYPE_ORG)
            url = "/api/GetOrgTradeList";
        else if (orderType == TYPE_EXPERT)
            url = "/api/GetExpertTradeList";
        // Page index and size are sent as strings, along with the date range and the three search
        // fields.
        final RequestHandle handle = OnlineStudyApi.getOrderPage(this, url, pageIndex + "", pageSize + "", token,dateRange,
                        searchKeyword,searchOrderNo,searchPhone,
                new ResponseCallback<ApiResponse<JsonOrder>>() {
                    @Override
                    public void onError(Call call, Exception e, String message) {
                        if (generation != requestGeneration) return;
                        listState = STATE_ERROR;
                        sendMessage(MSG_FAILURE);
                        ToastUtil.showToast(message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<JsonOrder> response) {
                        if (generation != requestGeneration) return;
                        if (response.data != null) {
                            // The total-amount label is updated from every accepted response,
                            // later pages included.
                            priceView.setText(response.data.getTotalAmount());
                            loadedOrders = response.data.getOrderList();
                            // A null or empty page is stored as STATE_EMPTY. Both branches post
                            // MSG_SUCCESS, so an empty answer still counts as a successful load.
                            if (loadedOrders==null||loadedOrders.size()==0) listState = STATE_EMPTY;
                            else listState = STATE_CONTENT;
                            sendMessage(MSG_SUCCESS);
                        } else {
                            listState = STATE_EMPTY;
                            sendMessage(MSG_SUCCESS);
                        }
                    }
                });
        addRequest(new AppRequest(TransactionQueryActivity.class, handle, true, "QueryReq"));
    }

    private void updateListState() {
        // Recomputes the state from loadedOrders instead of using listState as set by the
        // callback, then shows it.
        if(loadedOrders!=null&&loadedOrders.size()>0){
            listState = STATE_CONTENT;
        }else listState = STATE_EMPTY;
        showState(listState);
    }

    private void appendOrders(List<Order> queryOrders) {
        if(queryOrders ==null)
            return;

        // On the first page the old rows are dropped before the new ones are added, so a refresh
        // replaces the list instead of extending it.
        if (pageIndex == 1) {
            orders.clear();
            adapter.countItems();
        }
        for (Order order : queryOrders) {
            orders.add(order);
        }

        // The cast requires orders to be an ArrayList, as created in initOrderList. Any
        // other List type here would throw ClassCastException.
        adapter.setOrders((ArrayList<Order>) orders);
    }

    /**
     * Message.obtain takes a message from the shared pool instead of allocating a new one each
     * time.
     */
    private void sendMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 57 from REQUEST_SEARCH is used. The "fuzzy_match" extra becomes
        // searchKeyword, and the list reloads from page 1.
        if (requestCode == REQUEST_SEARCH && resultCode == 57) {
            searchKeyword = data.getStringExtra("fuzzy_match");
            searchView.setText(searchKeyword);
            clearView.setVisibility(View.VISIBLE);
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_serch:
                Intent intent=new Intent();
                intent.putExtra("searchType",getString(R.string.deal_query));
                intent.putExtra("class","TransactionQueryActivity");
                intent.setClass(this,SearchActivity.class);
                startActivityForResult(intent,REQUEST_SEARCH);
                break;
            case R.id.iv_delfuzzymatch:
                // Clearing sets searchKeyword to the empty string, whereas a pull-to-refresh sets
                // all three search fields to null.
                searchKeyword = "";
                searchView.setText("");
                searchView.setHint("搜索");
                clearView.setVisibility(View.INVISIBLE);
                refresh();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh drops every search condition but keeps the date range chosen in the
        // spinner.
        searchKeyword = null;
        searchPhone = null;
        searchOrderNo = null;
        searchView.setText("");
        searchView.setHint("搜索");
        clearView.setVisibility(View.INVISIBLE);
        refresh();
    }


    public static void start(Context context,int type){
        Intent intent = new Intent(context,TransactionQueryActivity.class);
        intent.putExtra(IntentKeys.transType,type);
        context.startActivity(intent);
    }


}
