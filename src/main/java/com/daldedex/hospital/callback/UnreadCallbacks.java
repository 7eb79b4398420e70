/*
 * Holds a SuccessCallback subtype with two methods, one for AppoUnreadEntities and one for
 * NotifyEntities, so one listener handles both.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.AppoUnreadEntities;
import com.daldedex.hospital.entities.NotifyEntities;

public class UnreadCallbacks {
    public interface UnreadCallback<T> extends SuccessCallback<T> {
        void onAppoUnreadLoaded(AppoUnreadEntities appoUnread);

        void onNotifyLoaded(NotifyEntities notify);
    }
}
