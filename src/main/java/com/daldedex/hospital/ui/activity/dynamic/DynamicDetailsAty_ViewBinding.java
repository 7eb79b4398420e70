/*
 * Binds DynamicDetailsAty's WebView field from an inflated view. The lookup throws if the id is
 * missing or is not a WebView. unbind nulls the field and target, so a second call throws
 * IllegalStateException.
 */
package com.daldedex.hospital.ui.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class DynamicDetailsAty_ViewBinding<T extends DynamicDetailsAty> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicDetailsAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
