/*
 * Binds the single EditText of a SendFriendVerification screen by id when constructed, and clears
 * that reference again in unbind. The target is held until unbind, so the field stays valid for
 * the screen's lifetime.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class SendFriendVerification_ViewBinding<T extends SendFriendVerification> implements Unbinder {
    protected T target;

    @UiThread
    public SendFriendVerification_ViewBinding(T target, View source) {
        this.target = target;

        target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etVerification = null;

        this.target = null;
    }
}
