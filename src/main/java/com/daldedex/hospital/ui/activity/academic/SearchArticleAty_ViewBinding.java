/*
 * Connects a SearchArticleAty instance to its layout. The constructor finds the search box and
 * result list as required views. It sends debounced clicks on both the back text and the search
 * icon to onViewClicked, which tells them apart by view id. unbind clears the fields and listeners
 * and can run only once.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class SearchArticleAty_ViewBinding<T extends SearchArticleAty> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; neither clickable view has a field on the target.
   */
  private View leftBackView;

  private View searchView;

  @UiThread
  public SearchArticleAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_Search, "field 'mEtSearch'", EditText.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_Search, "field 'mRvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_LeftBack, "method 'onViewClicked'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through, since onViewClicked switches on its id.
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
    // A second call fails fast, since the view references below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mRvSearch = null;

    leftBackView.setOnClickListener(null);
    leftBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
