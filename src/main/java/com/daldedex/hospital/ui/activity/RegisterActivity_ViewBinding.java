/*
 * Binds RegisterActivity's views and handlers to a given root view, and unbind undoes all of it.
 * The constructor fills the target's fields and registers listeners that call the target's
 * methods. Each listened view is kept in a field so unbind can detach its listener and drop the
 * reference. unbind may run only once.
 */
package com.daldedex.hospital.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View viewRegister;

  private View viewCode;

  private View viewCheckBox;

  private View viewAgreement;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source, and the description string
    // names the field in that error.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'mPhone'", EditText.class);
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.et_PassWord, "field 'mPassWord'", EditText.class);
    // One lookup serves both the mRegister field and the click handler. The view is kept in
    // viewRegister so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_Register, "field 'mRegister' and method 'onViewClicked'");
    target.mRegister = Utils.castView(view, R.id.btn_Register, "field 'mRegister'", Button.class);
    viewRegister = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mVerification = Utils.findRequiredViewAsType(source, R.id.et_Register_Verification, "field 'mVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_Code, "field 'mCode' and method 'clickCode'");
    target.mCode = Utils.castView(view, R.id.tv_Code, "field 'mCode'", TextView.class);
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCode();
      }
    });
    // The checkbox gets no field on the target, only the checked-change listener. The cast
    // requires the layout's checkBox to be a CompoundButton.
    view = Utils.findRequiredView(source, R.id.checkBox, "method 'clickChecked'");
    viewCheckBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.clickChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'clickAgreement'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets a second unbind find this.target null and throw, instead of touching
    // views that are already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mPassWord = null;
    target.mRegister = null;
    target.mVerification = null;
    target.mCode = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // target through the anonymous listeners.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
    ((CompoundButton) viewCheckBox).setOnCheckedChangeListener(null);
    viewCheckBox = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;

    this.target = null;
  }
}
