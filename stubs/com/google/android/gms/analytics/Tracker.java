// Stand-in for the analytics SDK's tracker: it keeps the screen name and logs each hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    final String trackingId;
    String screenName;
    boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Turns advertising id collection on or off. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** Sets the screen that following hits belong to. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit: here it is only logged. */
    public void send(Map<String, String> hit) {
        Log.i(GoogleAnalytics.TAG, trackingId + " " + screenName + " " + hit);
    }
}
