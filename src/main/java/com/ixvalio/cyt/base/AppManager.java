package com.ixvalio.cyt.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public boolean isOpenActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * The activity below the top one, or null.
     */
    public Activity preActivity() {
        int size = activityStack.size();
        return size < 2 ? null : activityStack.get(size - 2);
    }

    /**
     * Finishes the activities above the newest one of the given class.
     */
    public void returnToActivity(Class<?> cls) {
        while (!activityStack.isEmpty() && activityStack.peek().getClass() != cls) {
            finishActivity(activityStack.peek());
        }
    }

    /**
     * Leaves the app by finishing every open activity.
     */
    public void AppExit(Context context, boolean isBackground) {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.peek());
        }
    }
}
