/*
 * Lists followed dynamic categories, each row with a delete control. A tap removes the row from
 * the adapter, takes the same item out of dataList and reports it to the OnDeleteListener, which
 * must be set before any tap.
 */
package com.daldedex.hospital.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.DynamicTitleEntities;

import java.util.List;

public class DynamicListAdapter extends BaseItemDraggableAdapter<DynamicTitleEntities.DataBean, BaseViewHolder> {
    /**
     * The list passed to the constructor, which the click handler also removes items from.
     */
    List<DynamicTitleEntities.DataBean> dataList;

    public DynamicListAdapter(@LayoutRes int layoutResId, @Nullable List<DynamicTitleEntities.DataBean> data) {
        super(layoutResId, data);
        this.dataList = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicTitleEntities.DataBean item) {
        helper.setText(R.id.tv_Title, item.getSCateName());
        TextView textView = helper.getView(R.id.tv_delete);

        // A fresh handler on each bind captures this row's item, and the position is read only
        // when the row is tapped.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove is given the row's layout position first. Then the item is taken out of
                // dataList, the constructor's list, by equals, first match only.
                remove(helper.getLayoutPosition());
                dataList.remove(item);
                // The listener gets the deleted item only after both removals have run.
                listener.onDelete(item);
            }
        });

    }

    private OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDelete(DynamicTitleEntities.DataBean myData);
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }
}
