/*
 * Binds the search EditText and the results RecyclerView into SearchFriendsAty and wires its back
 * and search views to onViewClicked. The constructor looks up each view, failing if one is missing
 * or of the wrong type. It keeps the two clickable views so that unbind can remove their
 * listeners; unbind then nulls every bound field and reference.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class SearchFriendsAty_ViewBinding<T extends SearchFriendsAty> implements Unbinder {
  protected T target;

  private View backView;

  private View searchView;

  @UiThread
  public SearchFriendsAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_Search, "field 'etSearch'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_LeftBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.mRv = null;

    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
