/*
 * Supplies a reusable transformer that runs an API call off the main thread and hands its results
 * back on it.
 */
package com.ixvalio.cyt.net;

import com.ixvalio.cyt.bean.ResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Runs the request on the io scheduler and delivers its reply on the main thread.
     */
    public static <T> ObservableTransformer<ResultBean<T>, ResultBean<T>> rxSchedulerHelper() {
        return new ObservableTransformer<ResultBean<T>, ResultBean<T>>() {
            @Override
            public ObservableSource<ResultBean<T>> apply(Observable<ResultBean<T>> upstream) {
                // subscribeOn decides where the request runs wherever it sits in the chain;
                // observeOn moves everything after it, errors included, to the main thread where
                // views can be touched.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
