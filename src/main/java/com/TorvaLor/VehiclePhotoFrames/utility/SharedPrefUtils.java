/*
 * Reads stored settings from the default SharedPreferences and works out the folder where finished
 * images are saved. A lazily created singleton serves both, and each call receives a Context.
 */
package com.TorvaLor.VehiclePhotoFrames.utility;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * Stored settings and the folder the finished images go to.
 */
public class SharedPrefUtils {

    /**
     * Key under which the city name is stored in the default preferences.
     */
    private static final String KEY_CITY_NAME = "cityName";
    private static SharedPrefUtils sharedPrefUtils;

    public static SharedPrefUtils getInstance() {
        if (sharedPrefUtils == null) {
            sharedPrefUtils = new SharedPrefUtils();
        }
        return sharedPrefUtils;
    }

    /**
     * The saved city name, or null when none is stored.
     */
    public String getCityName(Context context) {
        // Each call reads through the default preferences, which means the app's standard
        // preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_CITY_NAME, null);
    }

    /**
     * The folder of saved creations: Constants.APP_NAME under the app's external Pictures folder,
     * which needs no storage permission. ImageUtility.getOutputMediaFile writes there and My Work
     * lists it. The folder may not exist yet.
     */
    public String getSaveDirectoryPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable. Files under this
        // folder are removed when the app is uninstalled.
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(pictures, Constants.APP_NAME).getPath();
    }
}
