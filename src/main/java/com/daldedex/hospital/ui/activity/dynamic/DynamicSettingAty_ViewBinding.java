/*
 * Binds DynamicSettingAty's two RecyclerViews and two TextViews, and sends clicks on the city row
 * to clickCity through a DebouncingOnClickListener. Each lookup throws if the id is missing or of
 * the wrong type. unbind clears the fields, detaches the click listener and nulls target; a second
 * call throws IllegalStateException.
 */
package com.daldedex.hospital.ui.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class DynamicSettingAty_ViewBinding<T extends DynamicSettingAty> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove its listener.
   */
  private View cityView;

  @UiThread
  public DynamicSettingAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRv_City = Utils.findRequiredViewAsType(source, R.id.rv_City, "field 'mRv_City'", RecyclerView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_Title_Dynamic, "field 'mTvCity'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.tv_City, "field 'mCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_City, "method 'clickCity'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mRv_City = null;
    target.mTvCity = null;
    target.mCity = null;

    cityView.setOnClickListener(null);
    cityView = null;

    this.target = null;
  }
}
