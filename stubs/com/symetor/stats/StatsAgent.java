// Stand-in for the vendor analytics SDK's session agent (com.symetor.stats.StatsAgent): screen
// resume/pause are only written to the log, nothing is sent.
package com.symetor.stats;

import android.content.Context;
import android.util.Log;

public class StatsAgent {
    public static void onResume(Context context) {
        Log.d("StatsAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("StatsAgent", "onPause " + context.getClass().getSimpleName());
    }
}
