/*
 * Binds MainActivity's tab strip field to the view with id tab under a given root and clears it in
 * unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.daldedex.hospital.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", PageBottomTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;

    this.target = null;
  }
}
