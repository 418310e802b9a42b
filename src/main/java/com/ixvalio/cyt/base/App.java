/*
 * Sets up app-wide libraries and runs a main-thread loop that, while a user is logged in, asks the
 * server once a minute for an order awaiting confirmation and opens OrderDialogActivity for it.
 * startTask arms the loop after one period and stopTask cancels it. An "ORDER_DIALOG" local
 * broadcast cancels any pending run and checks at once, and that check re-arms the loop. The
 * static helpers share nothing with the loop: one is a click debounce over a single shared
 * timestamp, the other a two-decimal price formatter.
 */
package com.ixvalio.cyt.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.activity.OrderDialogActivity;
import com.ixvalio.cyt.ui.activity.part.http.ConnectionChangeReceiver;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class App extends Application {
    /** Period of the pending-order check. */
    private static final long ORDER_TASK_PERIOD = 60 * 1000;
    /**
     * Clicks closer than this many ms count as too fast. lastClickTime is static, so the debounce
     * spans every view that calls isFastClick.
     */
    private static final long FAST_CLICK_TIME = 500;
    /**
     * Zero until the first call, so the first click is never fast.
     */
    private static long lastClickTime;
    public static int authType;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Asks for an order that waits for the user's confirmation and shows it in OrderDialogActivity. */
    private final Runnable orderTask = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself before the login check, so the loop keeps ticking while logged out
            // and resumes checking after login without another startTask.
            handler.postDelayed(this, ORDER_TASK_PERIOD);
            if (!UserInfoUtils.isLogin()) return;
            ApiManager.getInstance().mApiServer.getSureOrder()
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new RxSubscribe<OrderBean>() {
                        @Override
                        protected void onSuccess(OrderBean orderBean) {
                            if (orderBean == null) return;
                            Intent intent = new Intent(App.this, OrderDialogActivity.class);
                            intent.putExtra("key_bean", orderBean);
                            // Needed because the Application context is not an activity, and
                            // starting an activity from it requires a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        protected void onFailed(ErrorBean error) {

                        }
                    });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        Realm.init(this);
        registerReceiver(new ConnectionChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Removing the pending run first keeps a single loop: run() posts its own next
                // tick, so without this a second timer would start.
                stopTask();
                orderTask.run();
            }
        }, new IntentFilter("ORDER_DIALOG"));
    }

    public void startTask() {
        // Same reason as in the broadcast: clears any queued tick before posting, so repeated
        // calls never stack timers.
        handler.removeCallbacks(orderTask);
        handler.postDelayed(orderTask, ORDER_TASK_PERIOD);
    }

    public void stopTask() {
        handler.removeCallbacks(orderTask);
    }

    /**
     * Whether this click follows the last one too closely to be handled.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Example: last click at 1000 ms, now 1300 ms, so 300 < 500 and the click is fast. The
        // timestamp is updated even for fast clicks, so clicks 400 ms apart keep counting as fast.
        boolean fast = lastClickTime != 0 && time - lastClickTime < FAST_CLICK_TIME;
        lastClickTime = time;
        return fast;
    }

    /**
     * A price for display, always with two decimals ("12.5" → "12.50", "25" → "25.00").
     */
    public static String handleStr(String price) {
        if (price == null) return price;
        // BigDecimal parses the text exactly, HALF_UP turns "12.345" into "12.35", and
        // toPlainString avoids exponent form. Text that is not a number throws
        // NumberFormatException; null is returned unchanged.
        return new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
