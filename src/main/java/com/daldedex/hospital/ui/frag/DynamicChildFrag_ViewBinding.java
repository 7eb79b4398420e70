/*
 * Wires DynamicChildFrag's RecyclerView and SwipeRefreshLayout from the inflated root by view id,
 * and clears them again in unbind. findRequiredViewAsType fails when a view is missing or is of
 * another type.
 */
package com.daldedex.hospital.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class DynamicChildFrag_ViewBinding<T extends DynamicChildFrag> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicChildFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
