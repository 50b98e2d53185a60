/*
 * Serves as the base for reactive requests. Subclasses supply the Observable, and execute
 * subscribes on the IO scheduler and delivers results on the Android main thread.
 */
package com.elrania.android.net.request;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

abstract public class BaseRequest<T> {

    protected abstract Observable<T> buildObservable();

    public Observable<T> execute() {
        return this.buildObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

}
