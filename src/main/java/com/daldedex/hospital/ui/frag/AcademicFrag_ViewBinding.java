/*
 * Wires AcademicFrag's views and click handlers by id for ButterKnife. The constructor looks up
 * the five view fields and the three clickable views, and unbind clears them. unbind can run once:
 * a second call finds target null and throws.
 */
package com.daldedex.hospital.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

/**
 * 首席专家
 */
public class AcademicFrag_ViewBinding<T extends AcademicFrag> implements Unbinder {
    /**
     * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * Held only so unbind can remove their click listeners.
     */
    private View departmentsView;
    private View searchView;
    private View typeView;

    @UiThread
    public AcademicFrag_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or has another type; the string names
        // the field in that error.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mBlack = Utils.findRequiredViewAsType(source, R.id.ll_Black, "field 'mBlack'", LinearLayout.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.ll_Search, "field 'mSearch'", LinearLayout.class);
        target.mSelect = Utils.findRequiredViewAsType(source, R.id.ll_Select, "field 'mSelect'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_Departments, "method 'clickDepartments'");
        departmentsView = view;
        // The debouncing listener keeps quick repeated taps from calling the handler again
        // straight away.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDepartments(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'clickSearch'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Type, "method 'clickType'");
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickType(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRv = null;
        target.mBlack = null;
        target.mSearch = null;
        target.mSelect = null;
        target.mSwipeRefreshLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the fragment.
        departmentsView.setOnClickListener(null);
        departmentsView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        typeView.setOnClickListener(null);
        typeView = null;

        this.target = null;
    }
}
