/*
 * Binds MinePracticeAty's four EditTexts and makes the four rows around them clickable. Each row
 * forwards to onViewClicked with the row itself as the argument. The rows have no fields on the
 * activity; the binding keeps them only so unbind can clear their listeners. Any missing or
 * wrongly typed id throws during construction.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class MinePracticeAty_ViewBinding<T extends MinePracticeAty> implements Unbinder {
    protected T target;

    private View goodAtView;
    private View practiceView;
    private View identityView;
    private View achievementView;

    @UiThread
    public MinePracticeAty_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etGoodAt = Utils.findRequiredViewAsType(source, R.id.et_GoodAt, "field 'etGoodAt'", EditText.class);
        target.etPractice = Utils.findRequiredViewAsType(source, R.id.et_practice, "field 'etPractice'", EditText.class);
        target.etIdentity = Utils.findRequiredViewAsType(source, R.id.et_Identity, "field 'etIdentity'", EditText.class);
        target.etAchievement = Utils.findRequiredViewAsType(source, R.id.et_Achievement, "field 'etAchievement'", EditText.class);

        // The view passed on is the row, not the EditText, so onViewClicked must switch on the row
        // ids.
        view = Utils.findRequiredView(source, R.id.ll_GoodAt, "method 'onViewClicked'");
        goodAtView = view;
        // The debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_practice, "method 'onViewClicked'");
        practiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_Identity, "method 'onViewClicked'");
        identityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_Achievement, "method 'onViewClicked'");
        achievementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind can run only once; after it, target is null and another call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etGoodAt = null;
        target.etPractice = null;
        target.etIdentity = null;
        target.etAchievement = null;

        // Clearing each row's listener drops the anonymous listener's reference to the activity
        // before the row reference itself is released.
        this.goodAtView.setOnClickListener(null);
        this.goodAtView = null;
        this.practiceView.setOnClickListener(null);
        this.practiceView = null;
        this.identityView.setOnClickListener(null);
        this.identityView = null;
        this.achievementView.setOnClickListener(null);
        this.achievementView = null;

        this.target = null;
    }
}
