/*
 * Binds AcademicShareAty's annotated views from the inflated layout and wires its two click
 * handlers through debouncing listeners. unbind reverses every assignment and listener.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.FlowLayout;

/**
 * Keeps the target and the two clickable views so that unbind can detach their listeners later.
 */
public class AcademicShareAty_ViewBinding<T extends AcademicShareAty> implements Unbinder {
  protected T target;

  private View addLabelView;

  private View mainView;

  @UiThread
  public AcademicShareAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing, so a layout
    // without tv_addLabel fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_addLabel, "field 'mAddLabel' and method 'clickAddLabel'");
    target.mAddLabel = Utils.castView(view, R.id.tv_addLabel, "field 'mAddLabel'", TextView.class);
    addLabelView = view;
    // The debouncing listener drops rapid repeat taps before calling clickAddLabel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAddLabel();
      }
    });
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlow'", FlowLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_main, "field 'mContent'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.et_Title, "field 'mTitle'", EditText.class);
    target.mDivision = Utils.findRequiredView(source, R.id.labelDivision, "field 'mDivision'");
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.labelLayout, "field 'mLabelLayout'", LinearLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'mTitleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'clickMain'");
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddLabel = null;
    target.mFlow = null;
    target.mRv = null;
    target.mContent = null;
    target.mTitle = null;
    target.mDivision = null;
    target.mLabelLayout = null;
    target.mTitleLayout = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    addLabelView.setOnClickListener(null);
    addLabelView = null;
    mainView.setOnClickListener(null);
    mainView = null;

    this.target = null;
  }
}
