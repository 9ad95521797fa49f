/*
 * Adapts RecyclerView drag and swipe gestures for an ItemTouchHelper. The helper asks
 * getMovementFlags which directions apply. It then reports drags through onMove and finished
 * swipes through onSwiped, and both forward adapter positions to the ItemTouchListener given to
 * the constructor. During a swipe, onChildDraw fades the item by how far it has moved.
 * onSelectedChanged and clearView let a SelectableViewHolder mark itself selected and cleared, and
 * clearView also restores full opacity so a reused view does not stay faded.
 */
package com.example.onlinestudy.widget;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private  final ItemTouchListener listener;
    public static final float ALPHA_OPAQUE = 1.0f;
    public  ItemTouchCallback(ItemTouchListener listener){
        this.listener = listener;
    }
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView,  viewHolder);
        //恢复Item的相关设置
        viewHolder.itemView.setAlpha(ALPHA_OPAQUE);
        if(viewHolder instanceof SelectableViewHolder){
            SelectableViewHolder holder = (SelectableViewHolder) viewHolder;
            holder.onItemClear();
        }

    }
    //设置drag事件生效由长按事件触发
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
    //设置swipe事件生效
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
    //设置当前ViewHolder支持滑动哪些方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts allow dragging in all four directions but pass 0 swipe flags, so grid items
        // cannot be swiped. Lists allow vertical dragging plus swiping toward start or end, which
        // follow the layout direction.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
            //网格布局方向的滑动
            return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|
            ItemTouchHelper.RIGHT,0);
        }else{
            //列表布局方向的滑动
            return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN,
                    ItemTouchHelper.START|ItemTouchHelper.END);
        }
    }
    //支持拖动动作需要重写此方法
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // Moves between different view types are refused. Returning false means the listener is
        // not told and the dragged item does not take the target's place.
        if(viewHolder.getItemViewType()!=viewHolder1.getItemViewType()){
            return false;
        }
        //通知监听者交换两个位置
        listener.onItemMove(viewHolder.getAdapterPosition(),viewHolder1.getAdapterPosition());
        return true;
    }

    //在不同ItemTouch状态改变时回调
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper reports the idle state with a null holder when a gesture ends. So only
        // active drag or swipe states signal selection, and clearing is left to clearView.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            //if选中时，状态不为空闲态
            if(viewHolder instanceof SelectableViewHolder){
                SelectableViewHolder holder = (SelectableViewHolder) viewHolder;
                holder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //通知监听者该位置被滑出
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
    //此处ViewHolder左右滑动发生变化时，添加对view属性的动画效果
    //包括透明度的渐变
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // Example: with an itemView 400px wide and dX of -100, alpha is 1 - 100/400 = 0.75, and it
        // reaches 0 at a full-width swipe. The translation is set by hand here instead of through
        // super.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 滑动时改变Item的透明度
            final float alpha = ALPHA_OPAQUE - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Dragging and any other state keep the helper's default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
