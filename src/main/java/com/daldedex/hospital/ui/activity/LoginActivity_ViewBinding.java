/*
 * Connects LoginActivity's annotated fields and click methods to the views under a given root. The
 * constructor looks up each required view by id, casts it, assigns it to the target and installs
 * click listeners that call clickCode, clickRegister, clickRetrieve and clickLogin. unbind
 * reverses this once: it clears the fields and listeners and throws if called again.
 */
package com.daldedex.hospital.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.SwitchButton;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View viewCode;

  private View viewRegister;

  private View viewRetrieve;

  private View viewLogin;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_LUserName, "field 'mUserName'", EditText.class);
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.et_LPassWord, "field 'mPassWord'", EditText.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_pass, "field 'mSwitch'", SwitchButton.class);
    // iv_code is both a field and a click target, so it is looked up once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'mCode' and method 'clickCode'");
    target.mCode = Utils.castView(view, R.id.iv_code, "field 'mCode'", ImageView.class);
    viewCode = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCode();
      }
    });
    target.mVerification = Utils.findRequiredViewAsType(source, R.id.et_Verification, "field 'mVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_Register, "method 'clickRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.RetrievePassword, "method 'clickRetrieve'");
    viewRetrieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRetrieve();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Login, "method 'clickLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind fails loudly
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserName = null;
    target.mPassWord = null;
    target.mSwitch = null;
    target.mCode = null;
    target.mVerification = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewRetrieve.setOnClickListener(null);
    viewRetrieve = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;

    this.target = null;
  }
}
