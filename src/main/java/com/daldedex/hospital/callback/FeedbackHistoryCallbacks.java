/*
 * Holds a SuccessCallback subtype whose implementers also receive the loaded feedback history as
 * FeedbackHistoryEntities.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.FeedbackHistoryEntities;

public class FeedbackHistoryCallbacks {
    public interface FeedbackHistoryCallback<T> extends SuccessCallback<T> {
        void onFeedbackHistoryLoaded(FeedbackHistoryEntities feedbackHistory);
    }
}
