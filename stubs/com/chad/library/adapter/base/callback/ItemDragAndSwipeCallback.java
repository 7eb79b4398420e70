/*
 * Stand-in for BaseRecyclerViewAdapterHelper's ItemDragAndSwipeCallback (not served by any
 * registry): the ItemTouchHelper callback that drags the rows of a BaseItemDraggableAdapter.
 * Swiping stays off: nothing turns it on.
 */
package com.chad.library.adapter.base.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseItemDraggableAdapter adapter;
    private final int dragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    private int swipeMoveFlags = ItemTouchHelper.END;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSwipeMoveFlags(int swipeMoveFlags) {
        this.swipeMoveFlags = swipeMoveFlags;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return adapter.isItemDraggable();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Always false here, unlike the library, where the adapter's swipe setting decides; so
        // setSwipeMoveFlags changes no gesture.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        // Header and loading rows stay fixed; the library fixes footer and empty rows too.
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(dragMoveFlags, swipeMoveFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        adapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
