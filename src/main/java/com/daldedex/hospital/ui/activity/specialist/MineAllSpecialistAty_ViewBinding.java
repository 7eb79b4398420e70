/*
 * Binds the RecyclerView rv_contacts and the WaveSideBar side_bar into MineAllSpecialistAty's
 * fields and clears both on unbind. Each lookup fails if its view is missing or is of another
 * type; a second unbind throws because the bindings are already cleared.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.WaveSideBar;

public class MineAllSpecialistAty_ViewBinding<T extends MineAllSpecialistAty> implements Unbinder {
  protected T target;

  @UiThread
  public MineAllSpecialistAty_ViewBinding(T target, View source) {
    this.target = target;

    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContacts = null;
    target.sideBar = null;

    this.target = null;
  }
}
