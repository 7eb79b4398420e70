/*
 * Binds MineProblemFeedback's views when its layout is inflated. It stores the text field in
 * target.mContent and attaches debounced click listeners to the container and the submit button,
 * which call clickContent and clickSubmit. Both clicked views are kept so unbind can detach their
 * listeners before dropping every reference.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class MineProblemFeedback_ViewBinding<T extends MineProblemFeedback> implements Unbinder {
  protected T target;

  private View viewContent;

  private View viewSubmit;

  @UiThread
  public MineProblemFeedback_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText, and the message names mContent.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_Content, "field 'mContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_Content, "method 'clickContent'");
    viewContent = view;
    // The debouncing listener drops rapid repeat taps, so one double tap on submit sends only one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'clickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so this guard makes unbind work once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;

    // Removing the listeners drops the anonymous classes' hold on the activity along with the view
    // references.
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
