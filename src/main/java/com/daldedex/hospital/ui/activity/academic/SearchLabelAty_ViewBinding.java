/*
 * Binds SearchLabelAty's four view fields and two click handlers from an inflated view, and undoes
 * this in unbind. The constructor looks up each id with Butter Knife's required-view helpers,
 * which throw with the given field or method description when a view is missing or of the wrong
 * type. Clicks pass through DebouncingOnClickListener to target.clickBack and target.clickCancel.
 * unbind may run only once: it nulls the fields, detaches both listeners and clears target.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.FlowLayout;

public class SearchLabelAty_ViewBinding<T extends SearchLabelAty> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener set on it.
   */
  private View backView;

  private View cancelView;

  @UiThread
  public SearchLabelAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'mSearchListView'", ListView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'mEmptyText'", TextView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edt_tool_search, "field 'mSearchEdit'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.img_tool_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tool_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchListView = null;
    target.mEmptyText = null;
    target.mSearchEdit = null;
    target.mFlowLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
