/*
 * Wires a CaseDetailsAty instance to its layout. The constructor looks up each required view under
 * source and stores the heart icon, web view and image in the target's fields. It attaches
 * debounced click listeners so that the heart icon and the heart text both call clickHeart, and
 * the compile text calls clickCompile. unbind reverses all of this and may run only once.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class CaseDetailsAty_ViewBinding<T extends CaseDetailsAty> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener; the same view is also stored in the target's
   * mHeart field.
   */
  private View heartIconView;

  private View heartTextView;

  private View compileView;

  @UiThread
  public CaseDetailsAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_heart, "field 'mHeart' and method 'clickHeart'");
    target.mHeart = Utils.castView(view, R.id.iv_heart, "field 'mHeart'", ImageView.class);
    heartIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeart();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_CaseDetails, "field 'mWebView'", WebView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.click_Img, "field 'mImage'", ImageView.class);
    // Second entry point to clickHeart; this view gets no target field, only a listener.
    view = Utils.findRequiredView(source, R.id.tv_heart, "method 'clickHeart'");
    heartTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Compile, "method 'clickCompile'");
    compileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCompile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the view references cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeart = null;
    target.mWebView = null;
    target.mImage = null;

    heartIconView.setOnClickListener(null);
    heartIconView = null;
    heartTextView.setOnClickListener(null);
    heartTextView = null;
    compileView.setOnClickListener(null);
    compileView = null;

    this.target = null;
  }
}
