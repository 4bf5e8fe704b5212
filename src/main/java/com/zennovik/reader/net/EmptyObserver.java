package com.zennovik.reader.net;

import c.a.i0;
import c.a.t0.c_2;

public class EmptyObserver<T> implements i0<T> {
    @Override
    public void onSubscribe(c_2 d) {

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
