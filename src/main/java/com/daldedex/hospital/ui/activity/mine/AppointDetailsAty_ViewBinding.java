/*
 * Binds AppointDetailsAty's view fields to the views of an inflated layout and wires its consent
 * and refuse clicks. The constructor looks up every id in source and stores the view in the
 * matching field of target. A missing id or a wrong type makes the lookup throw, with the field
 * named in its message. unbind reverses this: it clears every field and click listener and drops
 * target, so it may run only once per binding.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.CustomTextView;

public class AppointDetailsAty_ViewBinding<T extends AppointDetailsAty> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept apart from target's fields so unbind can still detach the listeners after those fields
     * have been nulled.
     */
    private View consentView;
    private View refuseView;

    @UiThread
    public AppointDetailsAty_ViewBinding(final T target, View source) {
        this.target = target;

        target.mPatient = Utils.findRequiredViewAsType(source, R.id.ct_Patient, "field 'mPatient'", CustomTextView.class);
        target.mHospital = Utils.findRequiredViewAsType(source, R.id.ct_Hospital, "field 'mHospital'", CustomTextView.class);
        target.mSpecialist = Utils.findRequiredViewAsType(source, R.id.ct_Specialist, "field 'mSpecialist'", CustomTextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.ct_Time, "field 'mTime'", CustomTextView.class);
        target.mAppointMan = Utils.findRequiredViewAsType(source, R.id.ct_AppointMan, "field 'mAppointMan'", CustomTextView.class);
        target.mAppointPhone = Utils.findRequiredViewAsType(source, R.id.ct_AppointPhone, "field 'mAppointPhone'", CustomTextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.ct_Status, "field 'mStatus'", CustomTextView.class);
        target.mBillId = Utils.findRequiredViewAsType(source, R.id.ct_BillId, "field 'mBillId'", CustomTextView.class);
        target.mIllnessName = Utils.findRequiredViewAsType(source, R.id.ct_illnessName, "field 'mIllnessName'", CustomTextView.class);
        target.mIllnessPlace = Utils.findRequiredViewAsType(source, R.id.ct_illnessPlace, "field 'mIllnessPlace'", CustomTextView.class);
        target.mIllnessDescribe = Utils.findRequiredViewAsType(source, R.id.tv_Describe, "field 'mIllnessDescribe'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.down_Scroll, "field 'mScroll'", NestedScrollView.class);
        View view;
        // These two views serve both a field and a click method, so they are found first and cast
        // afterwards. The description names both for the error message.
        view = Utils.findRequiredView(source, R.id.tv_Consent, "field 'mConsent' and method 'onViewClicked'");
        target.mConsent = Utils.castView(view, R.id.tv_Consent, "field 'mConsent'", TextView.class);
        consentView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending. A fast double tap therefore reaches onViewClicked, and so sends a status
        // update, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Refuse, "field 'mRefuse' and method 'onViewClicked'");
        target.mRefuse = Utils.castView(view, R.id.tv_Refuse, "field 'mRefuse'", TextView.class);
        refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mState'", LinearLayout.class);
        target.mPayTime = Utils.findRequiredViewAsType(source, R.id.ct_PayTime, "field 'mPayTime'", CustomTextView.class);
        target.mAppointCreat = Utils.findRequiredViewAsType(source, R.id.ct_AppointCreat, "field 'mAppointCreat'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here instead of working on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPatient = null;
        target.mHospital = null;
        target.mSpecialist = null;
        target.mTime = null;
        target.mAppointMan = null;
        target.mAppointPhone = null;
        target.mStatus = null;
        target.mBillId = null;
        target.mIllnessName = null;
        target.mIllnessPlace = null;
        target.mIllnessDescribe = null;
        target.mRv = null;
        target.mScroll = null;
        target.mConsent = null;
        target.mRefuse = null;
        target.mState = null;
        target.mPayTime = null;
        target.mAppointCreat = null;

        // Removing the listeners stops the views from holding target through the anonymous
        // listener classes.
        consentView.setOnClickListener(null);
        consentView = null;
        refuseView.setOnClickListener(null);
        refuseView = null;

        this.target = null;
    }
}
