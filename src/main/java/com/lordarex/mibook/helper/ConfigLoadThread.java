/*
 * Refreshes three online configs on a background thread: options, ads and game URL. Each is
 * downloaded, parsed and stored in MiConfigSingleton's onlineConfig. Start it with start() rather
 * than run() so the network calls stay off the main thread, where Android rejects them. Raw JSON
 * is saved only after it parses, so the cache keeps the last good copy. The parsed objects are
 * applied only after all three fetches finish.
 */
package com.lordarex.mibook.helper;

import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.utils.HttpUtils;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiAds;
import com.lordarex.mibook.data.MiGameUrl;
import com.lordarex.mibook.data.MiOptions;

public class ConfigLoadThread extends Thread {
  
  @Override
  public void run() {
    MiOptions options = null;
    MiAds ads = null;
    MiGameUrl url = null;
    
    // Each config falls back to its cached copy when downloading or parsing fails.
    try {
      String optionsJson = HttpUtils.get("http://config.example:8081/mibook/mioptions.txt", null);
      options = JsonHelper.getInstance().fromJson(optionsJson, MiOptions.class);
      MiConfigSingleton.getInstance().onlineConfig.saveOptionsJson(optionsJson);
    } catch (Exception e) {
      options = MiConfigSingleton.getInstance().onlineConfig.loadOptions();
    }
    
    try {
      String adsJson = HttpUtils.get("http://config.example:8081/ads/miads.txt", null);
      ads = JsonHelper.getInstance().fromJson(adsJson, MiAds.class);
      MiConfigSingleton.getInstance().onlineConfig.saveAdsJson(adsJson);
    } catch (Exception e) {
      ads = MiConfigSingleton.getInstance().onlineConfig.loadAds();
    }
    
    try {
      String urlJson = HttpUtils.get("http://config.example:8081/ads/migameurl.txt", null);
      url = JsonHelper.getInstance().fromJson(urlJson, MiGameUrl.class);
      MiConfigSingleton.getInstance().onlineConfig.saveGameUrlJson(urlJson);
    } catch (Exception e) {
      url = MiConfigSingleton.getInstance().onlineConfig.loadGameUrl();
    }
    
    // A null result, whether fresh or cached, leaves that part of the current config untouched.
    if (options != null) {
      MiConfigSingleton.getInstance().onlineConfig.setOptions(options);
    }
    if (ads != null) {
      MiConfigSingleton.getInstance().onlineConfig.setAds(ads);
    }
    if (url != null) {
      MiConfigSingleton.getInstance().onlineConfig.setGameUrl(url);
    }
    // Marks the config synced when at least one config was applied, fresh or cached, so a run
    // served entirely from cache also counts as synced.
    if (options != null || ads != null || url != null) {
      MiConfigSingleton.getInstance().onlineConfig.markOptionsSynced();
    }
  }
}
