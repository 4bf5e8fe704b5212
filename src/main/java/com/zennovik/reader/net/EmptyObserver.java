/*
 * Observer that forwards each item and any error to onComplete; an item followed by completion
 * calls onComplete twice.
 */
package com.zennovik.reader.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmptyObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        onComplete();
    }

    @Override
    public void onComplete() {

    }
}
