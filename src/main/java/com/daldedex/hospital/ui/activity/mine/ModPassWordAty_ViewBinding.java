/*
 * Fills ModPassWordAty's three password fields (original, new and confirmation) from the inflated
 * view by id. Each lookup throws with the field's name when the id is missing or the view is not
 * an EditText. No listeners are attached here because the activity confirms through its title bar.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class ModPassWordAty_ViewBinding<T extends ModPassWordAty> implements Unbinder {
  protected T target;

  @UiThread
  public ModPassWordAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mOriginal = Utils.findRequiredViewAsType(source, R.id.et_Original, "field 'mOriginal'", EditText.class);
    target.mNew = Utils.findRequiredViewAsType(source, R.id.et_New, "field 'mNew'", EditText.class);
    target.mAffirm = Utils.findRequiredViewAsType(source, R.id.et_Affirm, "field 'mAffirm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls the target at the end, so this guard lets it run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All three field references are dropped so the views can be collected after the screen
    // closes.
    target.mOriginal = null;
    target.mNew = null;
    target.mAffirm = null;

    this.target = null;
  }
}
