/*
 * Drops down two lists under an anchor. show fills the left list with "全部" followed by each
 * level-1 department, and a choice on the left fills the right list. A choice on the right
 * dismisses the popup and reports a level-2 name, or an empty string when the left "全部" item is
 * selected. The left and right lists belong to this class and are handed to the adapters, which
 * are refreshed with setNewData after each change. A listener must be set before showing, since
 * both the dismiss and pick handlers call it without a check.
 */
package com.daldedex.hospital.widegt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.DPopLeftListAdapter;
import com.daldedex.hospital.adapter.DPopRightListAdapter;
import com.daldedex.hospital.entities.SectionEntities;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column department filter: level-1 departments on the left, the chosen one's level-2
 * departments on the right. Picking a level-2 department reports its name; "全部" clears the filter.
 */
public class DepartmentPopup extends PopupWindow {

    public interface DepartmentListener {
        void onFilterSelected(String id);

        void onDepartmentPopupDismiss();
    }

    /**
     * One row of either list. selected is read from the first left item but never set in this
     * class.
     */
    public static class Item {
        private final String name;
        private boolean selected;

        public Item(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    private DepartmentListener listener;
    /**
     * Compared by reference in show to decide whether the lists need rebuilding.
     */
    private List<SectionEntities.KeyBean> departments = new ArrayList<>();
    private final List<Item> left = new ArrayList<>();
    private final List<Item> right = new ArrayList<>();
    private final DPopLeftListAdapter leftAdapter;
    private final DPopRightListAdapter rightAdapter;

    public DepartmentPopup(Activity activity) {
        super(activity);
        View root = activity.getLayoutInflater().inflate(R.layout.popup_department, null);
        RecyclerView leftList = (RecyclerView) root.findViewById(R.id.rv_Left);
        RecyclerView rightList = (RecyclerView) root.findViewById(R.id.rv_Right);
        leftList.setLayoutManager(new LinearLayoutManager(activity));
        rightList.setLayoutManager(new LinearLayoutManager(activity));
        leftAdapter = new DPopLeftListAdapter(activity, R.layout.apt_dpop_left, left);
        rightAdapter = new DPopRightListAdapter(activity, R.layout.apt_dpop_right, right);
        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);
        leftAdapter.setListener(new DPopLeftListAdapter.OnLeftItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                right.clear();
                // Left position 0 is "全部", so position p maps to departments index p-1. With
                // departments [X with subs a, b; Y], tapping position 1 fills the right list with
                // a and b.
                if (position == 0) {
                    right.add(new Item("全部"));
                } else if (departments.get(position - 1).getSub() != null) {
                    for (SectionEntities.KeyBean.SubBean sub : departments.get(position - 1).getSub()) {
                        right.add(new Item(sub.getName()));
                    }
                }
                rightAdapter.setNewData(right);
            }
        });
        rightAdapter.setListener(new DPopRightListAdapter.OnRightItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // dismiss runs first, so onDepartmentPopupDismiss reaches the listener before
                // onFilterSelected.
                dismiss();
                listener.onFilterSelected(left.get(0).isSelected() ? "" : right.get(position).getName());
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable, so a touch outside or the back key closes the
        // popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDepartmentPopupDismiss();
            }
        });
    }

    public void setListener(DepartmentListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, List<SectionEntities.KeyBean> departments) {
        // Only a different list object rebuilds the rows and clears the right side. Passing the
        // same list again, even after changing its contents, keeps the existing rows.
        if (this.departments != departments) {
            this.departments = departments;
            left.clear();
            left.add(new Item("全部"));
            for (SectionEntities.KeyBean key : departments) {
                left.add(new Item(key.getName()));
            }
            right.clear();
            leftAdapter.setNewData(left);
            rightAdapter.setNewData(right);
        }
        showAsDropDown(anchor);
    }
}
