/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter (not served by any
 * registry): a BaseQuickAdapter whose rows can be long-pressed and dragged to a new place in the data.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean itemDragEnabled;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Lets the helper start a drag on a long press of any row. */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        // drag and swipe rules are checked like the library's: no comment
        itemDragEnabled = true;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    /** Moves the dragged item one step at a time in the data, as the row passes its neighbours. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition() - getHeaderLayoutCount();
        int to = target.getAdapterPosition() - getHeaderLayoutCount();
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // No drag listener is told of the move here, unlike the library, which also calls its
        // OnItemDragListener when one is set.
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }
}
