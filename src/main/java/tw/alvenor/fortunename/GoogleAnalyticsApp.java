package tw.alvenor.fortunename;

import java.util.HashMap;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsApp extends MultiDexApplication {
	/**
	 * Enum used to identify the tracker that needs to be used for tracking.
	 *
	 * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
	 * storing them all in Application object helps ensure that they are created only once per
	 * application instance.
	 */
	public enum TrackerName {
		APP_TRACKER,
	}

	/**
	 * Raw map keyed by TrackerName; only accessed inside synchronized getTracker.
	 */
	HashMap trackers = new HashMap();

	/**
	 * Creates each tracker once per process, then returns the cached one, even with concurrent
	 * callers.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			Tracker t;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker("UA-00000000-0");
			} else {
				t = analytics.newTracker(R.xml.global_tracker);
			}
			t.enableAdvertisingIdCollection(true);
			trackers.put(trackerId, t);
		}
		return (Tracker) trackers.get(trackerId);
	}
}
