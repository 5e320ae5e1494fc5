/*
 * Reports whether the device's default network is connected or about to be, by asking
 * ConnectivityManager.
 */
package com.solviria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接检测
 */
public class ConnectionDetector {
    private final Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    /**
     * True when the active network is connected or connecting.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Null when there is no default network, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
