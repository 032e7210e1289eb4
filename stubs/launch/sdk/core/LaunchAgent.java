// Stand-in for the launch-tracking SDK (launch.sdk.core.LaunchAgent): the calls are only written
// to the log, nothing is sent.
package launch.sdk.core;

import android.content.Context;
import android.util.Log;

public class LaunchAgent {
    public static void init(Context context) {
        Log.d("LaunchAgent", "init");
    }

    public static void start(Context context) {
        Log.d("LaunchAgent", "start");
    }

    public static void register(Context context) {
        Log.d("LaunchAgent", "register");
    }
}
