/*
 * Shows a popup for choosing organizations and writes the chosen names into the TextView given to
 * the constructor. Checking and unchecking rows of lv_organization adds or removes entries from
 * msortModels in mCitysSelected. The confirm button joins their names into the target view and
 * closes the popup. A second, sorted list has a letter side bar that jumps to the first row for
 * the touched letter. The recommend button clears msortModels and switches back from the sorted
 * view to the plain list.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.ui.adapter.OrganizationAdapter;
import com.example.onlinestudy.ui.adapter.SortAdapter;
import com.example.onlinestudy.util.CharacterParser;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.SideBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationPopu extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mView;
    private TextView mTv;
    private TextView tv_tittle;
    private TextView tv_organiza_sure;
    private LinearLayout ll_organization;
    private ListView lv_organization;
    private TextView tv_organization_recommend;
    private TextView getTv_organization_sort;
    private ImageView mCloseIv;
    private OrganizationAdapter mlistviewAdapter;
    // 选中的城市
    private ArrayList<Orgnazition> mCitysSelected = new ArrayList<Orgnazition>();
    // 排序后的城市
    private ArrayList<Orgnazition> mCitySorted = new ArrayList<Orgnazition>();
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView msortListview;
    private CharacterParser characterParser;
    /**
     * Backing list for lv_organization positions. The recommend button clears it.
     */
    private List<Orgnazition> msortModels = new ArrayList<Orgnazition>();
    private OrganizationComparator pinyinComparator;

    private RecyclerView mRecyclerView, sortRecyclerView;

    /**
     * Receives the names on confirm. It is a field, so it keeps whatever earlier confirms
     * appended.
     */
    private StringBuilder mSb = new StringBuilder();
    private FrameLayout mFrameLayoutorgSorted;
    /**
     * tv is the view that receives the chosen names and a colorPrimary text color on confirm.
     */
    public OrganizationPopu(Context context, TextView tv) {
        super(context);
        mContext = context;
        this.mTv = tv;

        initView(context);
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.orgselect_popu_layout, null);
        mView.setVisibility(View.VISIBLE);
        // Scales the inflated layout with AutoUtils before it becomes the popup content.
        AutoUtils.autoSize(mView);
        setContentView(mView);

        tv_tittle = mView.findViewById(R.id.tv_cityelect_tittle);
        tv_tittle.setText("单位");
        tv_tittle.setTextSize(18);
        tv_organiza_sure = mView.findViewById(R.id.tv_organiza_sure);
        tv_organiza_sure.setVisibility(View.VISIBLE);
        tv_organiza_sure.setOnClickListener(this);
        ll_organization = mView.findViewById(R.id.ll_organization);
        ll_organization.setVisibility(View.VISIBLE);
        tv_organization_recommend = mView.findViewById(R.id.tv_organization_recommend);
        tv_organization_recommend.setOnClickListener(this);
        getTv_organization_sort = (TextView) mView.findViewById(R.id.tv_organization_sort);
        getTv_organization_sort.setOnClickListener(this);
        lv_organization = mView.findViewById(R.id.lv_organization);
        lv_organization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Orgnazition citysSelect = msortModels.get((int) position);
                mlistviewAdapter.notifyDataSetChanged();
                // Reads the checked state the ListView reports after the click, so the selection
                // list mirrors the rows the user ticked. Removal finds the entry through equals.
                if (lv_organization.isItemChecked(position)) {
                    mCitysSelected.add(citysSelect);
                } else {
                    mCitysSelected.remove(citysSelect);
                }
            }
        });
        mCloseIv = mView.findViewById(R.id.iv_closePopu);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClosePopu();
            }
        });
        initSortViews();
    }

    //初始化排序控件
    private void initSortViews(){
        mFrameLayoutorgSorted=(FrameLayout)mView.findViewById(R.id.fl_org_sort);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new OrganizationComparator();
        sideBar = (SideBar) mView.findViewById(R.id.sidrbar);
        dialog = (TextView) mView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null) {
                    return;
                }
                // Jumps to the first row for the touched letter. -1 means no row matches that
                // letter, so the list doesn't move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    msortListview.setSelection(position);
                }

            }
        });

        msortListview = (ListView) mView.findViewById(R.id.country_lvcountry);
        msortListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                Toast.makeText(mContext, ((Orgnazition)adapter.getItem(position)).getOrgName(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onClosePopu() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Orgnazition citiesSelect;
        switch (v.getId()){
            case R.id.tv_organiza_sure:
                // Names are appended with no separator, so "A" then "B" gives "AB".
                for (int i = 0; i < mCitysSelected.size(); i++) {
                    citiesSelect = mCitysSelected.get(i);
                    mSb.append(citiesSelect.getOrgName());
                }
                mTv.setText(mSb.toString());
                ToastUtil.showToast(mSb.toString());
                mTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                onClosePopu();
                break;
            case R.id.tv_organization_recommend:
                // Switches to the plain list: the models are cleared, the sorted view is hidden
                // and lv_organization is shown.
                msortModels.clear();
                mFrameLayoutorgSorted.setVisibility(View.GONE);
                lv_organization.setVisibility(View.VISIBLE);
                break;
        }
    }

}
