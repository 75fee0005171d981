/*
 * Stores the theme flag as a string in a private shared-preferences file and rebuilds an
 * AppSettings from it.
 */
package ru.quaririx.monitorlite.domain.saveappsettings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettingsUtil {

    private static final String PREFERENCES_KEY = "app_settings";
    private static final String THEME_KEY = "app_theme";

    public static void saveAppSettings(Context context, AppSettings appSettings) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // String.valueOf writes "true" or "false".
        editor.putString(THEME_KEY, String.valueOf(appSettings.isNightAppTheme()));
        // apply() commits to memory at once and writes to disk in the background.
        editor.apply();
    }

    public static AppSettings loadAppSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Boolean.parseBoolean ignores case, so the default "False" reads as false, and so does
        // any missing or unrecognised value.
        String appTheme = preferences.getString(THEME_KEY, "False");

        AppSettings appSettings = new AppSettings();
        appSettings.setNightAppTheme(Boolean.parseBoolean(appTheme));

        return appSettings;
    }
}
