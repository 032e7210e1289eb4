// Stand-in for the launch analytics helper (com.umeng.example.analytics.MyUm): the call is only
// written to the log, nothing is sent.
package com.umeng.example.analytics;

import android.content.Context;
import android.util.Log;

public class MyUm {
    public static void ac(Context context) {
        Log.d("MyUm", "ac");
    }
}
