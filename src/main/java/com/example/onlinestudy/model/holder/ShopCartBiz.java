/*
 * Provides static helpers for a shopping cart held as a list of ShoppingCart groups, each with a
 * list of Goods, where every group and every item has its own selected flag. The select methods
 * set these flags and keep a group's flag in step with its items, and they return whether every
 * group is now selected. getShoppingCount reads only the item flags, while selectGoods and
 * deleteGoods read both kinds. deleteGoods edits the list in place and then posts a BuyInfoEvent,
 * and no state is kept between calls.
 */
package com.example.onlinestudy.model.holder;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.onlinestudy.util.DecimalMath;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.ShoppingCart;
import com.example.onlinestudy.model.event.BuyInfoEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartBiz {
    public static final int TYPE_DEL = 1;
    public static final int TYPE_EDIT = 2;

    //判断是否全选了所有的子孩子
    private static boolean isSelectAllChild(List<ShoppingCart.Goods> products) {
        // An empty list returns true, so a group with no items counts as fully selected.
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).isChildSelected()) {
                return false;
            }
        }
        return true;
    }

    //判断是否全选了所有的商店
    private static boolean isSelectAllGroup(List<ShoppingCart> shops) {
        // The same rule holds for groups: an empty cart counts as all selected.
        for (int i = 0; i < shops.size(); i++) {
            if (!shops.get(i).isGroupSelected()) {
                return false;
            }
        }
        return true;
    }


    public static void checkItem(boolean isChecked, CheckBox checkBox) {
        checkBox.setChecked(isChecked);
    }

    /**
     * Returns the new quantity for the caller to apply. Adding returns count + 1, and reducing
     * subtracts 1 only above 1, so 3 gives 2, while 1 or 0 shows a toast and returns 1.
     */
    public static int addOrReduceGoodsNum(boolean isAdd, ShoppingCart.Goods goods, TextView tvNum, Context context) {
        String back;
        String str = String.valueOf(goods.getCount()).trim();
        if (isAdd) {
            back = String.valueOf(Integer.parseInt(str) + 1);
        } else {
            int backCount = Integer.parseInt(str);
            if (backCount > 1) {
                back = String.valueOf(backCount - 1);
            } else {
                ToastUtil.showToast("商品数量不能小于1！");
                back = "1";
            }
        }
        return Integer.parseInt(back);
    }

    //获取购物车内选中商品的数目和总价
    public static String[] getShoppingCount(List<ShoppingCart> list) {
        // Both totals start as the string "0" and grow through DecimalMath, which takes and
        // returns strings.
        String count = "0";
        String price = "0";
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getProductList().size(); j++) {
                // Only item flags count here, so a group flag alone adds nothing. Each selected
                // line adds 1 to count, not its quantity, and adds fee × count to price, so lines
                // of 2.5 × 2 and 1 × 3 give count 2 and a price of 8.
                if (list.get(i).getProductList().get(j).isChildSelected()) {
                    price = DecimalMath.add(price, DecimalMath.multiply(String.valueOf(list.get(i).getProductList().get(j).getFee()), String.valueOf(list.get(i).getProductList().get(j).getCount())));
                    count = DecimalMath.add(count, "1");
                }
            }
        }
        // Index 0 holds the line count and index 1 the total price.
        String[] totleCount = new String[2];
        totleCount[0] = count;
        totleCount[1] = price;
        return totleCount;
    }

    //删除选中的商品
    public static void deleteGoods(List<ShoppingCart> list) {
        // Removes through iterators so the lists can shrink mid-loop without a
        // ConcurrentModificationException, and both lists must support remove.
        Iterator<ShoppingCart> iterator = list.iterator();
        while (iterator.hasNext()) {
            ShoppingCart shops = iterator.next();
            // A selected group is removed whole. Otherwise only its selected items are removed,
            // and a group emptied this way stays in the list.
            if (shops.isGroupSelected()) {
                iterator.remove();
            } else {
                Iterator<ShoppingCart.Goods> iterator1 = shops.getProductList().iterator();
                while (iterator1.hasNext()) {
                    ShoppingCart.Goods goods = iterator1.next();
                    if (goods.isChildSelected()) {
                        iterator1.remove();
                    }
                }
            }
        }
        // Posts a null package ID with the number of groups left, not the number of items.
        EventBus.getDefault().post(new BuyInfoEvent(null, list.size()));
    }


    //判断是否有选中的商品
    public static boolean hasSelectedGoods(List<ShoppingCart> list) {
        String[] count = ShopCartBiz.getShoppingCount(list);
        // count keeps the literal "0" only when no item is selected, because getShoppingCount then
        // never calls DecimalMath.add.
        if ("0".equals(count[0])) {
            return false;
        } else {
            return true;
        }
    }


    //选中或者不选中一家商家的所有商品
    public static boolean selectGroup(List<ShoppingCart> list, int groupPosition, boolean isSelect) {
        // Gives the group and every one of its items the same flag, so the group stays consistent
        // with its items.
        list.get(groupPosition).setIsGroupSelected(isSelect);
        for (int i = 0; i < list.get(groupPosition).getProductList().size(); i++) {
            list.get(groupPosition).getProductList().get(i).setIsChildSelected(isSelect);
        }
        // Returns true only if every group is now selected.
        return isSelectAllGroup(list);

    }

    //选中或者不选中单件商品
    public static boolean selectOne(List<ShoppingCart> list, int groupPosition, int childPosition, boolean isSelect) {
        list.get(groupPosition).getProductList().get(childPosition).setIsChildSelected(isSelect);
        // Recomputes the group flag from its items: selecting the last unselected item sets it,
        // and clearing any item clears it.
        boolean isAll = isSelectAllChild(list.get(groupPosition).getProductList());
        list.get(groupPosition).setIsGroupSelected(isAll);
        return isSelectAllGroup(list);
    }

    //全部选中或者全部取消
    public static void selectOrCancelAll(List<ShoppingCart> list, boolean isSelect) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsGroupSelected(isSelect);
            for (int j = 0; j < list.get(i).getProductList().size(); j++) {
                list.get(i).getProductList().get(j).setIsChildSelected(isSelect);
            }
        }
    }

    //获取选中商品的ID
    public static List<String> selectGoods(List<ShoppingCart> list) {

        List<String> product = new ArrayList<>();

        Iterator<ShoppingCart> iterator = list.iterator();
        while (iterator.hasNext()) {
            ShoppingCart shops = iterator.next();
            // A selected group adds every item ID whatever the item flags say, and otherwise only
            // selected items are added. IDs come back in cart order with duplicates kept.
            if (shops.isGroupSelected()) {
                Iterator<ShoppingCart.Goods> iterator1 = shops.getProductList().iterator();
                while (iterator1.hasNext()) {
                    ShoppingCart.Goods goods = iterator1.next();
                    product.add(goods.getID());
                }
            } else {
                Iterator<ShoppingCart.Goods> iterator1 = shops.getProductList().iterator();
                while (iterator1.hasNext()) {
                    ShoppingCart.Goods goods = iterator1.next();
                    if (goods.isChildSelected()) {
                        product.add(goods.getID());
                    }
                }
            }
        }

        return product;
    }

    public static void updateShopList(List<ShoppingCart> dataset) {
        if (dataset == null) {
            return;
        }
        for (int i = 0; i < dataset.size(); ++i) {
            ShoppingCart shop = dataset.get(i);
            if (shop == null) {
                continue;
            }
            ArrayList<ShoppingCart.Goods> goods = shop.getProductList();
            if (goods == null) {
                continue;
            }
            for (int j = 0; j < goods.size(); j++) {
                ShoppingCart.Goods good = goods.get(j);
            }

        }
    }
}
