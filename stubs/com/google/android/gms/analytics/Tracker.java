// Stand-in for Google Analytics' Tracker (play-services-analytics): no registry serves it; sends
// nothing anywhere, only logs each hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    Tracker() {
    }

    public void send(Map<String, String> params) {
        Log.d(TAG, "send " + params);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }
}
