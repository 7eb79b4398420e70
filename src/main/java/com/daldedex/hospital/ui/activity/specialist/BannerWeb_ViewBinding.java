/*
 * Binds the WebView with id wb into BannerWeb.mWebView when it is constructed and sets the field
 * back to null on unbind. findRequiredViewAsType fails if the view is absent or is not a WebView,
 * and a second unbind throws.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class BannerWeb_ViewBinding<T extends BannerWeb> implements Unbinder {
  protected T target;

  @UiThread
  public BannerWeb_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb, "field 'mWebView'", WebView.class);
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
