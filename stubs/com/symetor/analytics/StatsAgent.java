// Stand-in for the vendor analytics SDK's event reporter (com.symetor.analytics.StatsAgent):
// events are only written to the log, nothing is sent.
package com.symetor.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatsAgent {
    public static void reportEventValues(Context context, String eventId, Map<String, String> values) {
        Log.d("StatsAgent", eventId + " " + values);
    }

    public static void reportEventLabel(Context context, String eventId, String label) {
        Log.d("StatsAgent", eventId + " " + label);
    }

    public static void reportEvent(Context context, String eventId) {
        Log.d("StatsAgent", eventId);
    }
}
