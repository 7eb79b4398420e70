package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.daldedex.hospital.R;

/**
 * Connects UserInfoAty to its layout. The constructor puts the eleven display views into the
 * activity's fields. It sends clicks on the avatar image and nine rows to one method,
 * onViewClicked, which tells them apart by view id. Each clickable view is also kept in a field of
 * its own. unbind clears all the fields and listeners, and a second call throws.
 */
public class UserInfoAty_ViewBinding<T extends UserInfoAty> implements Unbinder {
  /**
   * Null after unbind; unbind uses this to catch a second call.
   */
  protected T target;

  /**
   * One field per clickable view, kept only so that unbind can detach its listener. viewAvatar is
   * the image and viewAvatarRow is the row around it.
   */
  private View viewAvatar;

  private View viewName;

  private View viewSex;

  private View viewArea;

  private View viewSection;

  private View viewCall;

  private View viewHospital;

  private View viewAvatarRow;

  private View viewAssistant;

  private View viewType;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, naming the
   * field or method it was meant for.
   */
  @UiThread
  public UserInfoAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'mSex'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.tv_Area, "field 'mArea'", TextView.class);
    target.mSection = Utils.findRequiredViewAsType(source, R.id.tv_Section, "field 'mSection'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_Phone, "field 'mPhone'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mName'", TextView.class);
    // This id is both a field and a click target, so the view is found once and then cast to
    // AvatarImageView, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", AvatarImageView.class);
    viewAvatar = view;
    // Every listener hands the clicked view to onViewClicked, which needs the view's id to pick a
    // branch. A debounced listener drops repeat clicks that come too fast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The second avatar image is a field only and gets no click listener.
    target.mAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'mAvatar2'", ImageView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.tv_Call, "field 'mCall'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_Type, "field 'mType'", TextView.class);
    target.mHospital = Utils.findRequiredViewAsType(source, R.id.tv_Hospital, "field 'mHospital'", TextView.class);
    target.mAssistant = Utils.findRequiredViewAsType(source, R.id.tv_Assistant, "field 'mAssistant'", TextView.class);
    // The rows have no fields in the activity; they are found only to attach the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_Name, "method 'onViewClicked'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Sex, "method 'onViewClicked'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Area, "method 'onViewClicked'");
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Section, "method 'onViewClicked'");
    viewSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Call, "method 'onViewClicked'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Hospital, "method 'onViewClicked'");
    viewHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The row around the avatar gets the same handler as the image, and onViewClicked opens the
    // picture selector for either.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    viewAvatarRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Assistant, "method 'onViewClicked'");
    viewAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The visit-type row is the last of the ten click targets; its id must appear in the
    // activity's @OnClick list for onViewClicked to handle it.
    view = Utils.findRequiredView(source, R.id.ll_Type, "method 'onViewClicked'");
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be freed even if the activity object lives on.
    target.mSex = null;
    target.mArea = null;
    target.mSection = null;
    target.mPhone = null;
    target.mName = null;
    target.mAvatar = null;
    target.mAvatar2 = null;
    target.mCall = null;
    target.mType = null;
    target.mHospital = null;
    target.mAssistant = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewSection.setOnClickListener(null);
    viewSection = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewHospital.setOnClickListener(null);
    viewHospital = null;
    viewAvatarRow.setOnClickListener(null);
    viewAvatarRow = null;
    viewAssistant.setOnClickListener(null);
    viewAssistant = null;
    viewType.setOnClickListener(null);
    viewType = null;

    // Cleared last, so that any later unbind call fails the check above.
    this.target = null;
  }
}
