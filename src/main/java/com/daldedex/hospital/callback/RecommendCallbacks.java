/*
 * Holds a SuccessCallback subtype that also receives loaded RecommendEntities through its
 * onRecommendLoaded method.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.RecommendEntities;

public class RecommendCallbacks {
    public interface RecommendCallback<T> extends SuccessCallback<T> {
        void onRecommendLoaded(RecommendEntities recommend);
    }
}
