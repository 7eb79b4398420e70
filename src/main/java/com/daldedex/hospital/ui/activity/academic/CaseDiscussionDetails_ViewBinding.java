/*
 * Connects a CaseDiscussionDetails instance to its layout. The constructor finds each required
 * view under source and assigns the slide panel, the backdrop and the shield button to the
 * target's fields. It does the same for the panel's title, content, author line, picture list and
 * scroll container. Debounced clicks on the shield button go to clickShield and on the details
 * text to clickDetails. These fields must be filled before the activity's initData uses them.
 * unbind clears every field and listener and throws if called a second time.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class CaseDiscussionDetails_ViewBinding<T extends CaseDiscussionDetails> implements Unbinder {
  protected T target;

  /**
   * Same view as target.mShield, kept so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View shieldView;

  /**
   * Held only for its listener; tv_Details has no field on the target.
   */
  private View detailsView;

  @UiThread
  public CaseDiscussionDetails_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View, since the activity uses the slide panel only through SlideUp.
    target.sliderView = Utils.findRequiredView(source, R.id.slideView, "field 'sliderView'");
    view = Utils.findRequiredView(source, R.id.tv_shield, "field 'mShield' and method 'clickShield'");
    target.mShield = Utils.castView(view, R.id.tv_shield, "field 'mShield'", TextView.class);
    shieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShield();
      }
    });
    target.mDim = Utils.findRequiredView(source, R.id.dim, "field 'mDim'");
    target.mDownTitle = Utils.findRequiredViewAsType(source, R.id.down_Title, "field 'mDownTitle'", TextView.class);
    target.mDownContent = Utils.findRequiredViewAsType(source, R.id.down_Content, "field 'mDownContent'", TextView.class);
    target.mDownStr = Utils.findRequiredViewAsType(source, R.id.down_Str, "field 'mDownStr'", TextView.class);
    target.mDownRv = Utils.findRequiredViewAsType(source, R.id.down_rv, "field 'mDownRv'", RecyclerView.class);
    target.mDownScroll = Utils.findRequiredViewAsType(source, R.id.down_Scroll, "field 'mDownScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_Details, "method 'clickDetails'");
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDetails();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sliderView = null;
    target.mShield = null;
    target.mDim = null;
    target.mDownTitle = null;
    target.mDownContent = null;
    target.mDownStr = null;
    target.mDownRv = null;
    target.mDownScroll = null;

    shieldView.setOnClickListener(null);
    shieldView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;

    this.target = null;
  }
}
