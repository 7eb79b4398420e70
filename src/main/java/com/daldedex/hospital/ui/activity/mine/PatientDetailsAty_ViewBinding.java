/*
 * Attaches PatientDetailsAty's row fields to an inflated layout and detaches them again. The
 * constructor looks up each row by id in source, requires it to exist with the CustomTextView
 * type, and assigns it to the target's field. unbind nulls the same fields and drops the target.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.CustomTextView;

public class PatientDetailsAty_ViewBinding<T extends PatientDetailsAty> implements Unbinder {
  protected T target;

  @UiThread
  public PatientDetailsAty_ViewBinding(T target, View source) {
    // The target is kept only so that unbind can reach its fields.
    this.target = target;

    target.mPhone = Utils.findRequiredViewAsType(source, R.id.ct_Phone, "field 'mPhone'", CustomTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.ct_Name, "field 'mName'", CustomTextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.ct_Sex, "field 'mSex'", CustomTextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.ct_Age, "field 'mAge'", CustomTextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.ct_Area, "field 'mArea'", CustomTextView.class);
    target.mHealth = Utils.findRequiredViewAsType(source, R.id.ct_Health, "field 'mHealth'", CustomTextView.class);
    target.mHousingEstate = Utils.findRequiredViewAsType(source, R.id.ct_HousingEstate, "field 'mHousingEstate'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mName = null;
    target.mSex = null;
    target.mAge = null;
    target.mArea = null;
    target.mHealth = null;
    target.mHousingEstate = null;

    this.target = null;
  }
}
