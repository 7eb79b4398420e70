/*
 * Binds MineNotifyDetailsAty's title, content and time TextViews by id, and fails at once if one
 * is missing or is not a TextView. unbind sets all three fields and the target to null. Calling
 * unbind again throws IllegalStateException.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class MineNotifyDetailsAty_ViewBinding<T extends MineNotifyDetailsAty> implements Unbinder {
    protected T target;

    @UiThread
    public MineNotifyDetailsAty_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'mContent'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'mTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mContent = null;
        target.mTime = null;

        this.target = null;
    }
}
