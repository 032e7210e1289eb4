/*
 * Holds the app's ten colour theme presets and a separate night theme, and tracks which preset is
 * chosen. The chosen index is read once from preferences and cached in memory, and setThemeIndex
 * updates the cache and writes the new value back. getCurrentTheme returns the night theme
 * whenever night mode is on, otherwise the preset at the stored index, so leaving night mode
 * restores the earlier choice. A second preference flag records whether the all-themes entry has
 * been clicked.
 */
package com.lordarex.mibook.application;

import android.content.Context;

import com.lordarex.libmars.utils.PreferenceUtils;
import com.lordarex.mibook.R;

public class ThemeManager {
    private Context context;
    /**
     * Stores an index into themes, so reordering the array changes which preset existing users
     * get.
     */
    private static final String THEME_INDEX_KEY = "pref_theme_index";
    /**
     * Public so other code can use the same preference key; this class only ever sets it to true.
     */
    public static final String ALL_THEME_CLICKED_KEY = "PREF_ALL_THEME_CLICKED";
    /**
     * -1 means the index has not yet been read from preferences; any other value is returned
     * without touching storage.
     */
    private int cachedThemeIndex = -1;

    /**
     * Bundle of resource ids for one theme's activity styles, background colour and selectable
     * background, plus its display name. Each setter returns this, so a preset can be built in one
     * chained expression.
     */
    public static class ThemeStyle {
        public int style;
        public int backableStyle;
        public int woFullScreenStyle;
        public int noActionBarStyle;
        public int backgroundColor;
        public String name;
        public int selectableBackground;

        public ThemeStyle setStyle(int style) {
            this.style = style;
            return this;
        }

        public ThemeStyle setBackableStyle(int backableStyle) {
            this.backableStyle = backableStyle;
            return this;
        }

        public ThemeStyle setNoActionBarStyle(int style) {
            this.noActionBarStyle = style;
            return this;
        }

        public ThemeStyle setFullScreenStyle(int style) {
            this.woFullScreenStyle = style;
            return this;
        }

        public ThemeStyle setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ThemeStyle setName(String name) {
            this.name = name;
            return this;
        }

        public ThemeStyle setSelectableBackground(int selectableBackground) {
            this.selectableBackground = selectableBackground;
            return this;
        }
    }

    /**
     * The position in this array is the value stored in preferences: position 0 is LightGreen, 4
     * is LightBlue and 9 is Green, so valid indexes run from 0 to 9.
     */
    public final ThemeStyle[] themes = new ThemeStyle[]{
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_LightGreen)
                    .setBackableStyle(R.style.MibookTheme_Backable_LightGreen)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_LightGreen)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_LightGreen)
                    .setBackgroundColor(R.color.theme_light_green)
                    .setName("马尔代夫蓝")
                    .setSelectableBackground(R.drawable.theme_light_green_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_LightRed)
                    .setBackableStyle(R.style.MibookTheme_Backable_LightRed)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_LightRed)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_LightRed)
                    .setBackgroundColor(R.color.theme_light_red)
                    .setName("中国红")
                    .setSelectableBackground(R.drawable.theme_light_red_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_Orange)
                    .setBackableStyle(R.style.MibookTheme_Backable_Orange)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_Orange)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_Orange)
                    .setBackgroundColor(R.color.theme_orange)
                    .setName("果立橙")
                    .setSelectableBackground(R.drawable.theme_orange_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_Pink)
                    .setBackableStyle(R.style.MibookTheme_Backable_Pink)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_Pink)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_Pink)
                    .setBackgroundColor(R.color.theme_pink)
                    .setName("桃红色")
                    .setSelectableBackground(R.drawable.theme_pink_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_LightBlue)
                    .setBackableStyle(R.style.MibookTheme_Backable_LightBlue)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_LightBlue)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_LightBlue)
                    .setBackgroundColor(R.color.theme_light_blue)
                    .setName("浅蓝色")
                    .setSelectableBackground(R.drawable.theme_light_blue_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_Purple)
                    .setBackableStyle(R.style.MibookTheme_Backable_Purple)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_Purple)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_Purple)
                    .setBackgroundColor(R.color.theme_purple)
                    .setName("紫色")
                    .setSelectableBackground(R.drawable.theme_purple_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_3G)
                    .setBackableStyle(R.style.MibookTheme_Backable_3G)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_3G)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_3G)
                    .setBackgroundColor(R.color.theme_3g)
                    .setName("青蓝色")
                    .setSelectableBackground(R.drawable.theme_3g_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_Yellow)
                    .setBackableStyle(R.style.MibookTheme_Backable_Yellow)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_Yellow)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_Yellow)
                    .setBackgroundColor(R.color.theme_yellow)
                    .setName("黄色")
                    .setSelectableBackground(R.drawable.theme_yellow_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_Black)
                    .setBackableStyle(R.style.MibookTheme_Backable_Black)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_Black)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_Black)
                    .setBackgroundColor(R.color.theme_black)
                    .setName("黑色")
                    .setSelectableBackground(R.drawable.theme_black_selectable_background),
            new ThemeStyle()
                    .setStyle(R.style.MibookTheme_Green)
                    .setBackableStyle(R.style.MibookTheme_Backable_Green)
                    .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_Green)
                    .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_Green)
                    .setBackgroundColor(R.color.theme_green)
                    .setName("绿色")
                    .setSelectableBackground(R.drawable.theme_green_selectable_background)
    };

    /**
     * Kept outside themes, so it has no index; it reuses the black selectable background.
     */
    public final ThemeStyle nightTheme = new ThemeStyle()
            .setStyle(R.style.MibookTheme_Night)
            .setBackableStyle(R.style.MibookTheme_Backable_Night)
            .setFullScreenStyle(R.style.MibookTheme_NoActionBar_FullScreen_Night)
            .setNoActionBarStyle(R.style.MibookTheme_NoActionBar_Night)
            .setBackgroundColor(R.color.night_background)
            .setName("夜间模式")
            .setSelectableBackground(R.drawable.theme_black_selectable_background);

    /**
     * Package-private; the context is used for every preference read and write.
     */
    ThemeManager(Context context) {
        this.context = context;
    }

    public int getThemeIndex() {
        if (cachedThemeIndex == -1) {
            // Defaults to 4, the LightBlue preset, when nothing has been saved.
            cachedThemeIndex = PreferenceUtils.getInt(context, THEME_INDEX_KEY, 4);
        }
        return cachedThemeIndex;
    }

    public void setThemeIndex(int themeIndex) {
        // The cache is updated first, so later reads return the new index without going to
        // preferences; the value is not range checked here.
        cachedThemeIndex = themeIndex;
        PreferenceUtils.putInt(context, THEME_INDEX_KEY, themeIndex);
    }

    public ThemeStyle getThemeAt(int themeIndex) {
        // Throws ArrayIndexOutOfBoundsException for a negative index or for one of 10 or more.
        return themes[themeIndex];
    }

    public ThemeStyle getCurrentTheme() {
        // Night mode takes priority over the stored index but leaves it unchanged.
        if (MiConfigSingleton.getInstance().isNightMode()) {
            return nightTheme;
        }
        return getThemeAt(getThemeIndex());
    }

    public boolean isAllThemeClicked() {
        // Stays false until markAllThemeClicked has run; nothing in this class clears it.
        return PreferenceUtils.getBoolean(context, ALL_THEME_CLICKED_KEY, false);
    }

    public void markAllThemeClicked() {
        PreferenceUtils.putBoolean(context, ALL_THEME_CLICKED_KEY, true);
    }

}
