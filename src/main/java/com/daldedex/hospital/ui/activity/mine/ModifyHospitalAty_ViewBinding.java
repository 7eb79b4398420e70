/*
 * Binds ModifyHospitalAty's search box and hospital list by id, and routes debounced clicks on the
 * search icon to onViewClicked. The icon view is kept in viewSearch so unbind can remove its
 * listener.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class ModifyHospitalAty_ViewBinding<T extends ModifyHospitalAty> implements Unbinder {
  protected T target;

  private View viewSearch;

  @UiThread
  public ModifyHospitalAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_Search, "field 'etSearch'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The message names onViewClicked so a missing iv_Search id is reported against the method it
    // feeds.
    view = Utils.findRequiredView(source, R.id.iv_Search, "method 'onViewClicked'");
    viewSearch = view;
    // Debouncing drops rapid repeat taps, so one press sends one search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.mRv = null;

    // Removing the listener also drops the anonymous class's reference to the activity held by the
    // icon view.
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}
