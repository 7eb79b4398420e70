/*
 * Binds FeedbackHistoryAty's list and swipe layout fields from the inflated view and throws if
 * either id is missing. unbind nulls both fields and then target. A second call throws
 * IllegalStateException.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class FeedbackHistoryAty_ViewBinding<T extends FeedbackHistoryAty> implements Unbinder {
    /**
     * Becomes null after unbind, which is what the check in unbind detects.
     */
    protected T target;

    @UiThread
    public FeedbackHistoryAty_ViewBinding(T target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRv = null;
        target.mSwipeRefreshLayout = null;

        this.target = null;
    }
}
