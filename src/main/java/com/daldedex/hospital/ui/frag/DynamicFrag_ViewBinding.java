/*
 * Wires DynamicFrag's TabLayout and ViewPager from the inflated root by view id, and clears them
 * in unbind. findRequiredViewAsType fails when a view is missing or is of another type.
 */
package com.daldedex.hospital.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class DynamicFrag_ViewBinding<T extends DynamicFrag> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;
    target.mViewPager = null;

    this.target = null;
  }
}
