/*
 * Binds MineSettingAty's five setting rows by id into its CustomTextView fields. It fails fast,
 * naming the field, if any row is missing or has another type. No click listeners are set here
 * because MineSettingAty attaches its own with setOnTextViewClickListener.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.CustomTextView;

public class MineSettingAty_ViewBinding<T extends MineSettingAty> implements Unbinder {
  protected T target;

  @UiThread
  public MineSettingAty_ViewBinding(T target, View source) {
    this.target = target;

    target.ctQuit = Utils.findRequiredViewAsType(source, R.id.ct_quit, "field 'ctQuit'", CustomTextView.class);
    target.mCache = Utils.findRequiredViewAsType(source, R.id.ct_cache, "field 'mCache'", CustomTextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.ct_version, "field 'mVersion'", CustomTextView.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.ct_about, "field 'mAbout'", CustomTextView.class);
    target.mPass = Utils.findRequiredViewAsType(source, R.id.ct_modPassWord, "field 'mPass'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared below, so a repeated unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the row views be collected once the activity releases this binding.
    target.ctQuit = null;
    target.mCache = null;
    target.mVersion = null;
    target.mAbout = null;
    target.mPass = null;

    this.target = null;
  }
}
