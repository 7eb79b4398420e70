/*
 * Right column of the department popup. It uses the same single-selection scheme as the left
 * column, but shows the selection with primary-colour text and the iv_Right marker instead of a
 * background. A click clears all flags, marks the tapped item, redraws every row and passes the
 * layout position to the OnRightItemClickListener, which must be set beforehand.
 */
package com.daldedex.hospital.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.DepartmentPopup;

import java.util.List;

public class DPopRightListAdapter extends BaseQuickAdapter<DepartmentPopup.Item, BaseViewHolder> {

    Context context;
    OnRightItemClickListener listener;

    public void setListener(OnRightItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The same list the base adapter shows, which clearSelection walks to reset every flag.
     */
    List<DepartmentPopup.Item> items;

    public DPopRightListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<DepartmentPopup.Item> data) {
        super(layoutResId, data);
        this.items = data;
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DepartmentPopup.Item item) {
        helper.setText(R.id.tv_LvLeft, item.getName());


        // The colour and the marker are set in both branches, so a recycled row never shows a
        // stale selection.
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_LvLeft, context.getResources().getColor(R.color.colorPrimary));

            helper.setVisible(R.id.iv_Right, true);
        } else {
            helper.setTextColor(R.id.tv_LvLeft, Color.BLACK);

            helper.setVisible(R.id.iv_Right, false);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one item stays selected: every flag is cleared, this item is marked, then
                // all rows are redrawn.
                clearSelection();
                item.setSelected(true);
                notifyDataSetChanged();

                // The position comes from the holder at click time and is the only value passed to
                // the listener.
                listener.onItemSelected(helper.getLayoutPosition());
            }
        });

    }

    public void clearSelection() {
        for (int j = 0; j < items.size(); j++) {
            items.get(j).setSelected(false);
        }
    }

    public interface OnRightItemClickListener {
        void onItemSelected(int position);
    }
}
