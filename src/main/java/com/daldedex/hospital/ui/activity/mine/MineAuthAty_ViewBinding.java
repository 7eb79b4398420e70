/*
 * Connects MineAuthAty's layout to its fields and handlers: the two image views go into mDoctor
 * and mCard, and clicks on them go to onViewClicked. The submit button is bound only for its
 * click, which calls clickSubmit. A missing required id makes findRequiredView throw while
 * binding. The three views are kept so unbind can detach their listeners, and unbind works only
 * once, since a second call finds target null and throws.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class MineAuthAty_ViewBinding<T extends MineAuthAty> implements Unbinder {
    protected T target;

    private View doctorView;
    private View cardView;
    private View submitView;

    @UiThread
    public MineAuthAty_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_Doctor, "field 'mDoctor' and method 'onViewClicked'");
        target.mDoctor = Utils.castView(view, R.id.iv_Doctor, "field 'mDoctor'", ImageView.class);
        doctorView = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
        // double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_Card, "field 'mCard' and method 'onViewClicked'");
        target.mCard = Utils.castView(view, R.id.iv_Card, "field 'mCard'", ImageView.class);
        cardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSubmit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDoctor = null;
        target.mCard = null;

        // Removing the listeners drops the anonymous listeners' references to the activity held by
        // these views.
        this.doctorView.setOnClickListener(null);
        this.doctorView = null;
        this.cardView.setOnClickListener(null);
        this.cardView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;

        this.target = null;
    }
}
