/*
 * Keeps the in-memory game URL, options and ads, each parsed from a JSON file in app storage, and
 * lets callers replace them. The constructor loads all three from disk. The save methods only
 * write raw JSON to disk, so a caller that wants the new value in memory must also call the
 * matching setter or load method. Options are refreshed at most about once an hour, tracked by a
 * timestamp kept in preferences.
 */
package com.lordarex.mibook.application;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.utils.FileUtils;
import com.lordarex.libmars.utils.PreferenceUtils;
import com.lordarex.libmars.utils.ResourceHelper;
import com.lordarex.mibook.data.MiAds;
import com.lordarex.mibook.data.MiGameUrl;
import com.lordarex.mibook.data.MiOptions;
import com.lordarex.mibook.helper.ConfigLoadThread;

import java.io.IOException;

public class MiDataCache {


    private MiGameUrl gameUrl;

    private static final String MIGAME_URL_FILE = "migame_url_json_file";

    private static final String MIOPTIONS_FILE = "mioptions_json_file";

    public static final String PREF_SYNC_OPTIONS_TIME = "pref_sync_options_time";

    private static final String MIADS_FILE = "miads_json_file";

    private Context context;

    private MiOptions options;

    private MiAds ads;

    /**
     * Package-private, so instances are created only inside this package. Game URL and ads stay
     * null when nothing is stored for them, so their getters may return null.
     */
    MiDataCache(Context context) {
        this.context = context;
        loadOptions();
        loadAds();
        loadGameUrl();
    }

    /**
     * On a read error or empty text the previous value is kept and returned, so a failed reload
     * never clears a game URL that was already parsed.
     */
    public MiGameUrl loadGameUrl() {
        String gameUrlJson = null;
        try {
            gameUrlJson = FileUtils.readFile(context, MIGAME_URL_FILE);
        } catch (IOException e) {
            // Do nothing
        }

        if (!TextUtils.isEmpty(gameUrlJson)) {
            gameUrl = JsonHelper.getInstance().fromJson(gameUrlJson, MiGameUrl.class);
        }
        return gameUrl;
    }

    public MiGameUrl getGameUrl() {
        return gameUrl;
    }

    /**
     * Writes to disk only: the gameUrl field stays unchanged until setGameUrl or loadGameUrl is
     * called. Write errors are printed and swallowed.
     */
    public void saveGameUrlJson(String json) {
        try {
            FileUtils.writeFile(context, MIGAME_URL_FILE, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setGameUrl(MiGameUrl gameUrl) {
        this.gameUrl = gameUrl;
    }

    /**
     * Starts a ConfigLoadThread only when the options are stale. The stored sync time is written
     * only by markOptionsSynced, so until that is called every call here starts another thread.
     */
    public void syncOptions() {
        if (!isOptionsStale()) {
            return;
        }
        new ConfigLoadThread().start();
    }

    public void setOptions(MiOptions options) {
        synchronized (this) {
            this.options = options;
        }
    }

    public MiOptions getOptions() {
        synchronized (this) {
            return options;
        }
    }

    /**
     * Unlike ads and game URL, an empty or unreadable file replaces the field with a fresh
     * MiOptions instead of keeping the old value.
     */
    public MiOptions loadOptions() {
        try {
            String optionsJson = FileUtils.readFile(context, MIOPTIONS_FILE);
            if (!TextUtils.isEmpty(optionsJson)) {
                options = JsonHelper.getInstance().fromJson(optionsJson, MiOptions.class);
            } else {
                options = new MiOptions();
            }
        } catch (IOException e) {
            options = new MiOptions();
        }
        return options;
    }

    public void saveOptionsJson(String json) {
        try {
            FileUtils.writeFile(context, MIOPTIONS_FILE, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A file that reads without error but is empty does not trigger the asset fallback; the field
     * is left as it was.
     */
    public MiAds loadAds() {
        String adsJson = null;
        try {
            adsJson = FileUtils.readFile(context, MIADS_FILE);
        } catch (IOException e) {
            // Fall back to the bundled copy; without one the ads stay unchanged.
            try {
                adsJson = ResourceHelper.readAsset(context, "miads.json");
            } catch (IOException noAsset) {
            }
        }
        if (!TextUtils.isEmpty(adsJson)) {
            ads = JsonHelper.getInstance().fromJson(adsJson, MiAds.class);
        }
        return ads;
    }

    public void saveAdsJson(String json) {
        try {
            FileUtils.writeFile(context, MIADS_FILE, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setAds(MiAds ads) {
        this.ads = ads;
    }

    public MiAds getAds() {
        return ads;
    }

    public boolean isAdsValid(MiAds ads) {
        return ads != null && ads.isValid();
    }

    /**
     * Valid ads are shown on about half of the pages, picked at random.
     */
    public boolean isAdHitRate(MiAds ads) {
        return isAdsValid(ads) && Math.random() < 0.5;
    }

    // Options count as stale if never synced or last synced more than an hour ago.
    private boolean isOptionsStale() {
        // -1 marks never synced. Example: synced at 10,000 ms and checked at 3,610,000 ms gives a
        // gap of exactly 3,600,000, which is not greater than an hour, so the options are not
        // stale; one millisecond later they are.
        Long lastOptionsSynced = PreferenceUtils.getLong(context, PREF_SYNC_OPTIONS_TIME, -1L);
        return lastOptionsSynced == -1L || System.currentTimeMillis() - lastOptionsSynced > DateUtils.HOUR_IN_MILLIS;
    }

    public void markOptionsSynced() {
        PreferenceUtils.putLong(context, PREF_SYNC_OPTIONS_TIME, System.currentTimeMillis());
    }

}
