/*
 * Holds the night-theme flag that AppSettingsUtil saves to and restores from shared preferences.
 */
package ru.quaririx.monitorlite.domain.saveappsettings;

public class AppSettings {
    private boolean isNightAppTheme;

    public boolean isNightAppTheme() {
        return isNightAppTheme;
    }

    public void setNightAppTheme(boolean nightAppTheme) {
        isNightAppTheme = nightAppTheme;
    }
}
