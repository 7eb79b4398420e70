/*
 * Looks up the RecyclerView with id rv into MineVisitTime.mRv when the screen binds, and throws
 * with the field name if the layout lacks it or the view has another type. unbind clears that
 * field and the target.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class MineVisitTime_ViewBinding<T extends MineVisitTime> implements Unbinder {
  protected T target;

  @UiThread
  public MineVisitTime_ViewBinding(T target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is nulled below, unbind works only once; a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;

    this.target = null;
  }
}
