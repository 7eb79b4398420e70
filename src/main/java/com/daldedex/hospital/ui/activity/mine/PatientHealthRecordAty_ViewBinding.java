/*
 * Attaches PatientHealthRecordAty's views and row clicks to an inflated layout and detaches them
 * again. The constructor looks up each required view by id and type and assigns it to the target's
 * field. It then gives the blood-type, past-history and family-history rows a debouncing listener
 * that forwards to onViewClicked. It keeps those three row views so that unbind can remove their
 * listeners. unbind nulls the fields, detaches the listeners and drops the target, so a later call
 * throws IllegalStateException.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class PatientHealthRecordAty_ViewBinding<T extends PatientHealthRecordAty> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this row's click listener.
   */
  private View bloodTypeView;

  private View formerlyView;

  private View familyView;

  @UiThread
  public PatientHealthRecordAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.mStature = Utils.findRequiredViewAsType(source, R.id.et_Stature, "field 'mStature'", EditText.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.et_Weight, "field 'mWeight'", EditText.class);
    target.mBloodType = Utils.findRequiredViewAsType(source, R.id.tv_BloodType, "field 'mBloodType'", TextView.class);
    target.mHeartRate = Utils.findRequiredViewAsType(source, R.id.et_HeartRate, "field 'mHeartRate'", EditText.class);
    target.mLowTension = Utils.findRequiredViewAsType(source, R.id.et_LowTension, "field 'mLowTension'", EditText.class);
    target.mHighPressure = Utils.findRequiredViewAsType(source, R.id.et_HighPressure, "field 'mHighPressure'", EditText.class);
    target.mBloodGlucose = Utils.findRequiredViewAsType(source, R.id.et_BloodGlucose, "field 'mBloodGlucose'", EditText.class);
    target.mFormerly = Utils.findRequiredViewAsType(source, R.id.et_Formerly, "field 'mFormerly'", EditText.class);
    target.mFamily = Utils.findRequiredViewAsType(source, R.id.et_Family, "field 'mFamily'", EditText.class);
    target.mRvX = Utils.findRequiredViewAsType(source, R.id.rv_X, "field 'mRvX'", RecyclerView.class);
    target.mRvTest = Utils.findRequiredViewAsType(source, R.id.rv_Test, "field 'mRvTest'", RecyclerView.class);
    target.mRvElse = Utils.findRequiredViewAsType(source, R.id.rv_Else, "field 'mRvElse'", RecyclerView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.down_Scroll, "field 'mScroll'", NestedScrollView.class);
    bloodTypeView = Utils.findRequiredView(source, R.id.ll_BloodType, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat clicks, so one tap calls onViewClicked once.
    bloodTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The past-history row forwards to the same handler, which tells the rows apart by view id.
    formerlyView = Utils.findRequiredView(source, R.id.ll_Formerly, "method 'onViewClicked'");
    formerlyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    familyView = Utils.findRequiredView(source, R.id.ll_Family, "method 'onViewClicked'");
    familyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStature = null;
    target.mWeight = null;
    target.mBloodType = null;
    target.mHeartRate = null;
    target.mLowTension = null;
    target.mHighPressure = null;
    target.mBloodGlucose = null;
    target.mFormerly = null;
    target.mFamily = null;
    target.mRvX = null;
    target.mRvTest = null;
    target.mRvElse = null;
    target.mScroll = null;

    // Listeners are removed before the references are dropped, so the rows stop calling into the
    // target once it is released.
    bloodTypeView.setOnClickListener(null);
    bloodTypeView = null;
    formerlyView.setOnClickListener(null);
    formerlyView = null;
    familyView.setOnClickListener(null);
    familyView = null;

    this.target = null;
  }
}
