/*
 * Static helpers that forward feedback, update checks and analytics events to FeedbackManager,
 * UpdateChecker and StatsAgent. Device reports go through buildDeviceInfoJson, which puts a MAC
 * address and a device identifier into a JSON string. The key-value savers wrap a single pair in a
 * map, and toWildcardMap first cuts the key to its part before the first dot and appends ".+".
 */
package com.lordarex.libtps;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.symetor.analytics.StatsAgent;
import com.symetor.fb.FeedbackManager;
import com.symetor.update.UpdateChecker;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackHelper {

  /**
   * 打开反馈界面
   */
  public static void openFeedback(final Activity activity) {
    (new FeedbackManager(activity)).startFeedbackActivity();
  }

  /**
   * 输出设备信息
   */
  public static void reportDeviceInfo(String key, Context context){
    HashMap<String, String> device_info = new HashMap<String, String>();
    // If buildDeviceInfoJson fails, the map holds null for the key.
    device_info.put(key, buildDeviceInfoJson(context));
    StatsAgent.reportEventValues(context.getApplicationContext(), "device",
        device_info);
  }
  
  
  public static void saveVersionCode(Context context, int versionCode){
    StatsAgent.reportEventLabel(context.getApplicationContext(), "versionCode", ""+versionCode);
  }
  

  public static void saveDeviceInfo(Context context) {
    StatsAgent.reportEventLabel(context, "device", buildDeviceInfoJson(context
            .getApplicationContext()));

  }

  /**
   * Needs the telephony and Wi-Fi system services; any exception, such as a SecurityException when
   * a permission is missing, is printed and yields null.
   */
  public static String buildDeviceInfoJson(Context context) {
    try {
      JSONObject json = new JSONObject();
      TelephonyManager tm = (TelephonyManager) context
              .getSystemService(Context.TELEPHONY_SERVICE);
      String device_id = tm.getDeviceId();
      WifiManager wifi = (WifiManager) context
              .getSystemService(Context.WIFI_SERVICE);

      String mac = wifi.getConnectionInfo().getMacAddress();
      json.put("mac", mac);
      // Fallback order for device_id: the telephony id, then the Wi-Fi MAC, then
      // Settings.Secure.ANDROID_ID.
      if (TextUtils.isEmpty(device_id)) {
        device_id = mac;
      }
      if (TextUtils.isEmpty(device_id)) {
        device_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
      }
      json.put("device_id", device_id);
      return json.toString();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;

  }
  
  public static void checkForUpdate(Context context){
    UpdateChecker.checkUpdate(context);
  }
  
  public static void prepareUpdate(Context context){
    UpdateChecker.prepareUpdate(context);
  }
  
  public static void saveKeyValue(Context context, String node, String key, String value){
    // The key is rewritten to its wildcard form before sending, whereas saveWildcardValue below
    // sends its key unchanged.
    StatsAgent.reportEventValues(context, node, toWildcardMap(key,value));
  }
  
  public static void saveString(Context context, String node, String value){
    StatsAgent.reportEventLabel(context, node, value);
  }
  
  public static void saveWildcardValue(Context context, String node, String key, String value){
    StatsAgent.reportEventValues(context, node, toSingleEntryMap(key, value));
  }
  
  public static void removeValue(Context context, String node){
    // Sends a bare event under the node name, with no label or values.
    StatsAgent.reportEvent(context, node);
  }
  
  protected static HashMap<String, String> toSingleEntryMap(String key, String value){
    HashMap<String, String> map = new HashMap<String, String>();
    map.put(key, value);
    return map;
  }
  
  protected static HashMap<String, String> toWildcardMap(String key, String value){
    HashMap<String, String> map = new HashMap<String, String>();
    map.put(toWildcardKey(key), value);
    return map;
  }
  
  /**
   * Keeps the text before the first dot and appends ".+", so "user.name" and "user" both become
   * "user.+".
   */
  protected static String toWildcardKey(String key){
    int index = key.indexOf(".");
    if (index==-1){
      return key+".+";  
    }
    return key.substring(0, index)+".+";
  }

}
