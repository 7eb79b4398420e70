/*
 * Wires the two rows of an AddFriendsAty to its onViewClicked and undoes the wiring on unbind. The
 * constructor finds each view in source, keeps it in a field and sets a debouncing click listener
 * on it. unbind clears those listeners and references so the activity and its views can be
 * released, and it can succeed only once.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class AddFriendsAty_ViewBinding<T extends AddFriendsAty> implements Unbinder {
  protected T target;

  private View searchView;

  private View shareView;

  @UiThread
  public AddFriendsAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the string names the bound
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Share, "method 'onViewClicked'");
    shareView = view;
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
    // A second unbind finds target already null and throws instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    searchView.setOnClickListener(null);
    searchView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
