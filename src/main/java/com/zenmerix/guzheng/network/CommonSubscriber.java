/*
 * Common base for the app's subscribers; it adds nothing to DisposableSubscriber, so subclasses
 * supply onNext, onError and onComplete.
 */
package com.zenmerix.guzheng.network;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class CommonSubscriber<T> extends DisposableSubscriber<T> {
}
