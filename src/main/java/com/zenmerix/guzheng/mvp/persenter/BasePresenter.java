/*
 * Base for presenters: each subscription passed to addSubscribe goes into one CompositeDisposable,
 * so all of them can be disposed together.
 */
package com.zenmerix.guzheng.mvp.persenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V> {
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
