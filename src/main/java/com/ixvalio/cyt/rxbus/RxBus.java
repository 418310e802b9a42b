/*
 * Delivers int codes by reflection to annotated methods of registered objects, always on the main
 * thread. register and unRegister guard the list with the instance lock; send reposts itself to
 * the main looper when called from another thread, then copies the list under the lock and calls
 * each public @Subscribe method whose code matches. Working on the copy lets a subscriber register
 * or unregister during delivery without disturbing the loop.
 */
package com.ixvalio.cyt.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends an int code to the {@link Subscribe} methods of the registered objects, on the main thread.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RxBus get() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        // contains uses equals, so one object is held once and gets each code once per matching
        // method.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unRegister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void send(final int code) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    send(code);
                }
            });
            return;
        }
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            // getMethods returns only public methods, inherited ones included, so a non-public
            // @Subscribe method is never called.
            for (Method method : target.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.code() == code) {
                    try {
                        // invoke passes no arguments, so a subscriber method that takes parameters
                        // throws IllegalArgumentException here.
                        method.invoke(target);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside a subscriber is rethrown wrapped, which stops
                        // delivery to the remaining targets.
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }
}
