/*
 * Holds an article callback type that adds nothing to SuccessCallback.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class ArticleCallbacks {
    public interface ArticleCallback<T> extends SuccessCallback<T> {
    }
}
