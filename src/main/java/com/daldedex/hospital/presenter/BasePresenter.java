/*
 * Holds the single view callback that every presenter here assigns in its constructor and invokes
 * on results.
 */
package com.daldedex.hospital.presenter;

import com.daldedex.hospital.callback2.SuccessCallback;

public abstract class BasePresenter<T extends SuccessCallback<?>> {
    protected T view;
}
