/*
 * Reads the device model name and Android release string from android.os.Build.
 */
package org.ixvoro.cache;

import android.os.Build;

public class DeviceInfo {

    public static String getModel() {
        String model = Build.MODEL;
        return model;
    }

    /**
     * OS的版本
     */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

}
