/*
 * Collects RxJava subscriptions so that they can all be disposed together.
 */
package com.ixvalio.cyt.net;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Rxjava管理器
 */
public class RxManager {

    //管理rxjava，主要针对activity的销毁，而停止rxjava的任务
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 添加disposable
     *
     * @param disposable
     */
    public void register(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new container
        // is needed after unSubscribe.
        if (mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 取消订阅，停止rxjava任务
     */
    public void unSubscribe() {
        // 取消订阅，停止rxjava任务
        mCompositeDisposable.dispose();
    }

}
