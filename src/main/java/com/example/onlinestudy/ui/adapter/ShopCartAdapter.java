/*
 * Backs an expandable list whose groups are ShoppingCart entries and whose children are their
 * Goods rows, each row showing an image, title, type, price and count with a checkbox. Selection,
 * deletion and totals are worked out by ShopCartBiz over mListGoods, and after each change
 * setSettleInfo pushes the two strings it returns to the CartListener. Quantity changes, deletion
 * and checkout go to the server through OnlineStudyApi, with a loading dialog shown until the
 * callback runs. Each returned RequestHandle is passed with a tag to the listener's onCartError.
 * setOnShopCartChangeListener has to be called before these request paths run, since they use
 * mChangeListener without a null check.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.callback.CartListener;
import com.example.onlinestudy.model.ShopCartToOrder;
import com.example.onlinestudy.model.ShoppingCart;
import com.example.onlinestudy.model.holder.ShopCartBiz;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.util.DecimalMath;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopCartAdapter extends BaseExpandableListAdapter {

    /**
     * Package-private, like mChangeListener and mContext, so CountInputCallback and
     * CountUpdateCallback in this package read them directly; setList swaps this reference rather
     * than copying into it.
     */
    List<ShoppingCart> mListGoods = new ArrayList<>();
    CartListener mChangeListener;
    Context mContext;
    /**
     * Holds the last result of ShopCartBiz.selectOne or selectGroup; selectAll() forwards it to
     * the listener.
     */
    private boolean isSelectAll = false;
    private boolean hasFooter;
    private boolean hasMoreData;
    /**
     * Shared by every group checkbox: onCheckedChanged writes it and the click handler reads it. A
     * CheckBox toggles and reports the change before its click listener runs, so the click handler
     * sees the new state.
     */
    private boolean isGroupChecked = false;
    /**
     * Same shared pattern as isGroupChecked, but for the child row checkboxes.
     */
    private boolean isChildChecked = false;

    public ShopCartAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Only reports the isSelectAll flag to the listener; no goods are changed here.
     */
    private void selectAll() {
        if (mChangeListener != null) {
            mChangeListener.onCartRefresh(isSelectAll);
        }
    }

    /**
     * Package-private so CountUpdateCallback can refresh totals. A null result from ShopCartBiz
     * skips the callback, and so does a missing listener.
     */
    final void setSettleInfo() {
        String[] result = ShopCartBiz.getShoppingCount(mListGoods);
        if (mChangeListener != null && result != null) {
            mChangeListener.onCartMessage(result[0], result[1]);
        }
    }

    /**
     * Inserting at index size() appends to the end. A null list is ignored, and totals are
     * recomputed before the redraw.
     */
    public void addMoreDatas(List<ShoppingCart> listGoods) {
        if (listGoods != null) {
            mListGoods.addAll(mListGoods.size(), listGoods);
            setSettleInfo();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Sends the IDs of the checked goods to create an order. With nothing checked it only shows a
     * toast and sends no request.
     */
    public void buyGoods() {
        List<String> list = ShopCartBiz.selectGoods(mListGoods);
        if (list.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (String id : list) {
                jsonArray.add(id);
            }
            // For example, IDs "12" and "15" become the string ["12","15"], which is sent as one
            // parameter.
            String list_id = jsonArray.toString();
            LoadingDialog.showDefault(mContext);
            RequestHandle request = OnlineStudyApi.getShopCartToOrder(mContext, "/api/CreateOrderByBuycar",
                    PrefsProvider.getUserInfoPrefs().getUserId(), list_id, new ResponseCallback<ApiResponse<List<ShopCartToOrder>>>() {
                        @Override
                        public void onError(Call request, Exception e, String responseBody) {
                            LoadingDialog.dismiss();
                            // Fixed failure text is used unless the server sent a non-blank body.
                            String msg = "购买请求失败";
                            if (!StringUtil.isBlank(responseBody)) {
                                msg = responseBody;
                            }
                            ToastUtil.showToast(msg);
                            // On failure the list is not changed, but totals and rows are still
                            // refreshed.
                            setSettleInfo();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onResponse(ApiResponse<List<ShopCartToOrder>> response) {
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(response.message);
                            // ShopCartBiz.deleteGoods is applied to mListGoods before the totals,
                            // redraw and onCartLoaded all see the list.
                            ShopCartBiz.deleteGoods(mListGoods);
                            setSettleInfo();
                            notifyDataSetChanged();
                            mChangeListener.onCartLoaded(mListGoods);
                            List<ShopCartToOrder> list = response.data;
                            // Only the first returned order is used, and the order screen opens
                            // only when its ID is not blank.
                            if (list != null && list.size() > 0) {
                                String orderId = list.get(0).getID();
                                String payOrderNo = list.get(0).getPayOrderNo();
                                if (!StringUtil.isBlank(orderId)) {
                                    ConfirmOrderActivity.start(mContext, payOrderNo, orderId, IntentKeys.firstType);
                                }
                            }
                        }
                    });
            // The same hand-off is made for delete and count requests under the tags "delReq",
            // "addReq", "reduceReq" and "countReq".
            mChangeListener.onCartError(request, "buyReq");
        } else {
            ToastUtil.showToast("请至少勾选一项");
        }
    }

    /**
     * After emptying the list it reports the current isSelectAll flag, which clear does not reset.
     */
    public void clear() {
        mListGoods.clear();
        setSettleInfo();
        selectAll();
        this.notifyDataSetChanged();
    }

    /**
     * Works like buyGoods but sends operation code 1 with count -1 for the checked IDs. Only on
     * success are the goods removed from mListGoods locally.
     */
    public void delGoods() {
        List<String> list = ShopCartBiz.selectGoods(mListGoods);
        if (list.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (String id : list) {
                jsonArray.add(id);
            }
            String list_id = jsonArray.toString();
            LoadingDialog.showDefault(mContext);
            RequestHandle request = OnlineStudyApi.updateCartItem(mContext, "/api/OperateBuyCar", list_id, 1, -1,
                    new ResponseCallback<ApiResponse>() {
                        @Override
                        public void onError(Call request, Exception e, String responseBody) {
                            LoadingDialog.dismiss();
                            String msg = "删除请求失败";
                            // Unlike buyGoods, any non-null body, even an empty one, replaces the
                            // default message.
                            if (responseBody != null) {
                                msg = responseBody;
                            }
                            ToastUtil.showToast(msg);
                            setSettleInfo();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            LoadingDialog.dismiss();
                            ShopCartBiz.deleteGoods(mListGoods);
                            // Here onCartLoaded is called before the totals are recomputed, the
                            // reverse of the order in buyGoods.
                            mChangeListener.onCartLoaded(mListGoods);
                            setSettleInfo();
                            notifyDataSetChanged();
                        }
                    });
            mChangeListener.onCartError(request, "delReq");
        } else {
            ToastUtil.showToast("请至少勾选一项");
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.mListGoods.get(groupPosition).getProductList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ID is the child position alone, so IDs repeat across groups; hasStableIds returns
        // false to match.
        return (long) childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;

        View view;
        if (convertView == null) {
            holder = new ChildViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_product_child, parent, false);
            holder.modifyContainer = (LinearLayout) view.findViewById(R.id.include_modify_count);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_child_checkbox);
            holder.title = (TextView) view.findViewById(R.id.item_child_title);
            holder.image = (ImageView) view.findViewById(R.id.item_child_img);
            holder.type = (TextView) view.findViewById(R.id.item_child_type);
            holder.price = (TextView) view.findViewById(R.id.item_child_price);
            holder.reduceButton = (TextView) view.findViewById(R.id.tv_reduce);
            holder.addButton = (TextView) view.findViewById(R.id.tv_add);
            holder.countText = (TextView) view.findViewById(R.id.tv_count);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) view.getTag();
        }
        // The goods object is captured here and used by the add, reduce and count-edit handlers
        // below.
        final ShoppingCart.Goods goods = (ShoppingCart.Goods) this.mListGoods.get(groupPosition).getProductList().get(childPosition);
        boolean isChecked = ((ShoppingCart.Goods) this.mListGoods.get(groupPosition).getProductList().get(childPosition)).isChildSelected();
        goods.isEditing();
        this.mListGoods.get(groupPosition).getTypeName();
        String price = DecimalMath.formatTwoDecimals(String.valueOf(goods.getFee()));
        String count = String.valueOf(goods.getCount());
        String title = (((ShoppingCart.Goods) this.mListGoods.get(groupPosition).getProductList().get(childPosition)).getMeetTitle());
        // getMeetType maps the category and style pairs to a label; unknown pairs give an empty
        // string.
        String type = getMeetType(((ShoppingCart.Goods) this.mListGoods.get(groupPosition).getProductList().get(childPosition)).getMeetType(), ((ShoppingCart.Goods) this.mListGoods.get(groupPosition).getProductList().get(childPosition)).getMeetStyle());
        String packageName = (((ShoppingCart.Goods) this.mListGoods.get(groupPosition).getProductList().get(childPosition)).getPackageName());
        Glide.with(mContext).load(goods.getMeetPhonePic()).crossFade().placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
        holder.title.setText(title);
        // The type and package name are joined into one line behind fixed labels.
        holder.type.setText(TextUtils.concat("类型:", type, ";套餐:", packageName));
        holder.price.setText(price);
        holder.countText.setText(count);

        //复选框显示
        ShopCartBiz.checkItem(isChecked, holder.checkBox);

        // selectOne gets the checkbox's new state through isChildChecked and returns whether
        // everything is now selected. That result is reported, then totals are recomputed and all
        // rows are redrawn.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectAll = ShopCartBiz.selectOne(mListGoods, groupPosition, childPosition, isChildChecked);
                selectAll();
                setSettleInfo();
                notifyDataSetChanged();
            }
        });

        // On a recycled view this replaces the listener from the previous row. It writes only the
        // shared isChildChecked field.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               isChildChecked = isChecked;

            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShopCartBiz.addOrReduceGoodsNum computes the count to request. The goods' count
                // and the count text are written only in onResponse, from the same newCount.
                final int newCount = ShopCartBiz.addOrReduceGoodsNum(true, goods, holder.countText, mContext);
                LoadingDialog.showDefault(mContext);
                final RequestHandle addRequest = OnlineStudyApi.updateCartItem(mContext, "/api/OperateBuyCar", goods.getID(), 2, newCount,
                        new ResponseCallback<ApiResponse>() {
                            @Override
                            public void onError(Call request, Exception e, String errorMessage) {
                                LoadingDialog.dismiss();
                                if (errorMessage == null) {
                                    errorMessage = mContext.getString(R.string.register_error);
                                }
                                ToastUtil.showToast(errorMessage);
                            }

                            @Override
                            public void onResponse(ApiResponse response) {
                                // Only this row's text and the totals are updated;
                                // notifyDataSetChanged is not called on this path.
                                holder.countText.setText(String.valueOf(newCount));
                                goods.setCount(newCount);
                                setSettleInfo();
                                LoadingDialog.dismiss();
                            }
                        });
                mChangeListener.onCartError(addRequest, "addReq");
            }
        });

        // Same flow as the add button, but it asks ShopCartBiz for the reduced count.
        holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int newCount = ShopCartBiz.addOrReduceGoodsNum(false, goods, holder.countText, mContext);

                LoadingDialog.showDefault(mContext);
                final RequestHandle reduceRequest = OnlineStudyApi.updateCartItem(mContext, "/api/OperateBuyCar", goods.getID(), 2, newCount,
                        new ResponseCallback<ApiResponse>() {
                            @Override
                            public void onError(Call request, Exception e, String errorMessage) {
                                LoadingDialog.dismiss();
                                if (errorMessage == null) {
                                    errorMessage = mContext.getString(R.string.register_error);
                                }
                                ToastUtil.showToast(errorMessage);
                            }

                            @Override
                            public void onResponse(ApiResponse response) {
                                holder.countText.setText(String.valueOf(newCount));
                                goods.setCount(newCount);
                                setSettleInfo();
                                LoadingDialog.dismiss();
                            }
                        });
                mChangeListener.onCartError(reduceRequest, "reduceReq");
            }
        });

        // Positions are passed as well as the goods because CountUpdateCallback looks the row up
        // again by group and child position.
        holder.countText.setOnClickListener(new CountEditClickListener(this, goods, groupPosition, childPosition));
        return view;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's product list must be non-null here and in getChild.
        return this.mListGoods.get(groupPosition).getProductList().size();

    }

    /**
     * Returns the adapter's own list, not a copy, so changes by callers show up on the next
     * redraw; getList does the same.
     */
    public List<ShoppingCart> getCurrentList() {
        return mListGoods;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListGoods.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mListGoods.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new GroupViewHolder();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_shopcart_product_group, parent, false);
            holder.divider = view.findViewById(R.id.view_line);
            holder.groupTitle = (TextView) view.findViewById(R.id.tv_group);
            holder.groupCheckBox = (CheckBox) view.findViewById(R.id.checkbox_group);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }
        // The group title is the first product's title, so each group is assumed to hold at least
        // one product.
        ShoppingCart.Goods goods = (ShoppingCart.Goods) this.mListGoods.get(groupPosition).getProductList().get(0);
        String title = goods.getMeetTitle();
        holder.groupTitle.setText(title);
        // The divider above a group is hidden only for the first group.
        if (groupPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        boolean groupChecked = this.mListGoods.get(groupPosition).isGroupSelected();
        ShopCartBiz.checkItem(groupChecked, holder.groupCheckBox);

        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectGroup gets the group checkbox's new state through isGroupChecked and
                // returns the select-all flag, which is then reported.
                isSelectAll = ShopCartBiz.selectGroup(mListGoods, groupPosition, isGroupChecked);
                selectAll();
                setSettleInfo();
                notifyDataSetChanged();
            }
        });

        holder.groupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isGroupChecked = isChecked;
            }
        });

        return view;
    }

    public List<ShoppingCart> getList() {
        return mListGoods;
    }

    public boolean hasFooter() {
        return this.hasFooter;
    }

    public boolean hasMoreData() {
        return this.hasMoreData;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Unlike the checkbox handlers, this does not call onCartRefresh; the caller already knows the
     * checked state it passed in.
     */
    public void selectOrCancelAll(boolean isChecked) {
        ShopCartBiz.selectOrCancelAll(mListGoods, isChecked);
        setSettleInfo();
        notifyDataSetChanged();
    }

    /**
     * Redraws only when the value actually changes; setHasMoreData and setHasMoreDataAndFooter
     * follow the same rule.
     */
    public void setHasFooter(boolean hasFooterParam) {
        if (this.hasFooter != hasFooterParam) {
            this.hasFooter = hasFooterParam;
            notifyDataSetChanged();
        }
    }

    public void setHasMoreData(boolean hasMoreDataParam) {
        if (this.hasMoreData != hasMoreDataParam) {
            this.hasMoreData = hasMoreDataParam;
            notifyDataSetChanged();
        }
    }

    public void setHasMoreDataAndFooter(boolean hasMoreDataParam, boolean hasFooterParam) {
        if (!(this.hasMoreData == hasMoreDataParam && this.hasFooter == hasFooterParam)) {
            this.hasMoreData = hasMoreDataParam;
            this.hasFooter = hasFooterParam;
            notifyDataSetChanged();
        }
    }

    /**
     * The new list is used by reference. Totals are recomputed here, but notifyDataSetChanged is
     * not called.
     */
    public void setList(List<ShoppingCart> result) {
        this.mListGoods = result;
        setSettleInfo();
    }

    public void setOnShopCartChangeListener(CartListener itemChangeListener) {
        this.mChangeListener = itemChangeListener;
    }

    /**
     * Category 4 gives one fixed label, category 3 gives an empty string, and any other category
     * maps the style: 1 and 2 give single labels, 3 gives their combined label, 4 gives the
     * offline label, and other styles give an empty string.
     */
    private static String getMeetType(int category, int type) {
        String msg = "";
        if (category == 4) {
            msg = "文献";
        } else if (category != 3) {
            switch (type) {
                case 1:
                    msg = "直播";
                    break;
                case 2:
                    msg = "点播";
                    break;
                case 3:
                    msg = "直播+点播";
                    break;
                case 4:
                    msg = "线下报名";
                    break;
            }
        }
        return msg;
    }

    /**
     * Caches a child row's views; the instance is stored as the inflated view's tag.
     */
    class ChildViewHolder {
        LinearLayout modifyContainer;
        CheckBox checkBox;
        ImageView image;
        TextView title;
        TextView type;
        TextView price;
        TextView reduceButton;
        TextView addButton;
        TextView countText;

        ChildViewHolder() {

        }


    }

    /**
     * Caches a group row's divider, checkbox and title, stored as the view's tag.
     */
    class GroupViewHolder {
        View divider;
        CheckBox groupCheckBox;
        TextView groupTitle;

        GroupViewHolder() {

        }
    }
}
