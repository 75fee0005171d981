/*
 * Reports a fixed app version string and build fields of the device the app runs on. It also
 * applies and stores the day/night theme choice. switchAppTheme first sets the process-wide
 * AppCompat night mode, then saves a new AppSettings holding the night flag through
 * AppSettingsUtil.
 */
package ru.quaririx.monitorlite.domain.appinfo;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import ru.quaririx.monitorlite.domain.modules.base.BaseModel;
import ru.quaririx.monitorlite.domain.saveappsettings.AppSettings;
import ru.quaririx.monitorlite.domain.saveappsettings.AppSettingsUtil;

public class AppInfoModel extends BaseModel {

    private static final String TAG = AppInfoModel.class.getSimpleName();

    public String getAppVersion() {

        // The version is a hardcoded literal, not read from package information.
        return "1.1.1.L (4540)";
    }

    public String getDeviceManufacturer() {

        return Build.MANUFACTURER;
    }

    public String getDeviceBrand() {

        return Build.BRAND;
    }

    public String getDeviceModel() {

        return Build.MODEL;
    }

    public String getDeviceDisplay() {

        return Build.DISPLAY;
    }

    /**
     * The mode is applied before saving. Both branches store isChecked itself, so the saved flag
     * always equals the argument.
     */
    public void switchAppTheme(Context context, boolean isChecked) {

        AppSettings appSettings = new AppSettings();

        if (isChecked) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            appSettings.setNightAppTheme(isChecked);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            appSettings.setNightAppTheme(isChecked);
        }

        AppSettingsUtil.saveAppSettings(context, appSettings);
    }
}
