// Stand-in for the analytics service the app reports to: events go to the Android log only.
package analytics.sdk.core;

import android.util.Log;

import java.util.Map;

public class Analytics {

	public static void logEvent(String event) {
		logEvent(event, null);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.d("Analytics", event + (params == null ? "" : " " + params));
	}
}
