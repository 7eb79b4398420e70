/*
 * Lists dynamic categories, each with a follow toggle whose label depends on whether the item is
 * in selectedItems. Items are matched on both SCateName and Sid, not by object identity. A click
 * adds the item to selectedItems or removes it, rebinds that row and passes the whole selection to
 * the listener, which must be set first. selectedItems is the list handed to the constructor and
 * is changed in place.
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

public class DynamicCityListAdapter extends BaseItemDraggableAdapter<DynamicTitleEntities.DataBean, BaseViewHolder> {
    List<DynamicTitleEntities.DataBean> dataList;
    List<DynamicTitleEntities.DataBean> selectedItems;

    public DynamicCityListAdapter(@LayoutRes int layoutResId, @Nullable List<DynamicTitleEntities.DataBean> selectedItems, @Nullable List<DynamicTitleEntities.DataBean> data) {
        super(layoutResId, data);
        this.selectedItems = selectedItems;
        this.dataList = data;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final DynamicTitleEntities.DataBean item) {
        helper.setText(R.id.tv_Title, item.getSCateName());
        final TextView textView = helper.getView(R.id.tv_delete);
        // Re-enabled on every bind because a click disables the button. The rebind from
        // notifyItemChanged turns it back on with the new label.
        textView.setEnabled(true);

        // Membership is checked against selectedItems on every bind, so the label follows the
        // selection rather than the view's previous text.
        boolean selected = isSelected(selectedItems, item);
        if (selected) {
            textView.setText("不再关注");
        } else {
            textView.setText("关注");
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once, so a second tap before the rebind cannot add the same item
                // twice.
                v.setEnabled(false);
                // The branch is chosen from the label the button shows, not from a fresh
                // membership check.
                if (((TextView) v).getText().equals("不再关注")) {
                    // If nothing matches, nothing is removed or redrawn, but the listener below is
                    // still called.
                    if (indexOf(selectedItems, item) != -1) {
                        selectedItems.remove(indexOf(selectedItems, item));
                        notifyItemChanged(helper.getLayoutPosition());
                    }
                } else {
                    selectedItems.add(item);
                    notifyItemChanged(helper.getLayoutPosition());
                }

                // The listener receives the live selectedItems list itself, after the change.
                listener.onSelectionChanged(selectedItems);
            }
        });

    }


    /**
     * Returns true at the first element whose name and Sid both equal the item's; an empty
     * selection gives false.
     */
    private boolean isSelected(List<DynamicTitleEntities.DataBean> selects, final DynamicTitleEntities.DataBean item) {
        boolean selected = false;
        for (DynamicTitleEntities.DataBean o : selects) {
            if (o.getSCateName().equals(item.getSCateName())&&o.getSid().equals(item.getSid())) {
                return true;
            }
        }
        return selected;
    }

    /**
     * Index of the first element that matches on both name and Sid, or -1 if none does;
     * remove(int) relies on this being a valid index.
     */
    private int indexOf(List<DynamicTitleEntities.DataBean> selects, final DynamicTitleEntities.DataBean item) {
        int index = -1;
        for (int i = 0; i < selects.size(); i++) {
            if (selects.get(i).getSCateName().equals(item.getSCateName())&&selects.get(i).getSid().equals(item.getSid())) {
                index = i;
                break;
            }
        }
        return index;
    }

    private OnSelectionChangeListener listener;

    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<DynamicTitleEntities.DataBean> myData);
    }

    public void setListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

}
