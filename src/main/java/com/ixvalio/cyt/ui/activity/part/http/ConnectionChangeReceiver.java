package com.ixvalio.cyt.ui.activity.part.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows ConnectivityManager.CONNECTIVITY_ACTION and keeps in connectionFlag whether a network is
 * connected; NetRestClient sends nothing while it is false. Until the first broadcast the network
 * is taken as connected.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    public static boolean connectionFlag = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connectionFlag = info != null && info.isConnected();
    }
}
