package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.CustomTextView;

/**
 * Connects SettingVisitTime to its layout. The constructor looks up the five picker rows and the
 * save button from the root view and puts the rows into the activity's fields. It also sends save
 * clicks to clickBtnSave. unbind clears all of this again and may be called only once.
 */
public class SettingVisitTime_ViewBinding<T extends SettingVisitTime> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewSave;

  @UiThread
  public SettingVisitTime_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here with the quoted field name, so layout and fields
    // must stay in step.
    target.mHospital = Utils.findRequiredViewAsType(source, R.id.ct_Hospital, "field 'mHospital'", CustomTextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.ct_Week, "field 'mWeek'", CustomTextView.class);
    target.mFragment = Utils.findRequiredViewAsType(source, R.id.ct_Fragment, "field 'mFragment'", CustomTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.ct_Time, "field 'mTime'", CustomTextView.class);
    target.mTimeEnd = Utils.findRequiredViewAsType(source, R.id.ct_TimeEnd, "field 'mTimeEnd'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'clickBtnSave'");
    viewSave = view;
    // Debouncing drops repeat clicks that come too fast, so a double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHospital = null;
    target.mWeek = null;
    target.mFragment = null;
    target.mTime = null;
    target.mTimeEnd = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds the
    // activity after unbinding.
    viewSave.setOnClickListener(null);
    viewSave = null;

    this.target = null;
  }
}
