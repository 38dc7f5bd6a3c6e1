/*
 * Holds two public, mutable static ad placement id strings that any code can read or reassign; its
 * IConfig callbacks have empty bodies.
 */
package com.zenritec.photoeditor.videoeditor.config;

import com.zenritec.photoeditor.useless.IConfig;

public class AdIds implements IConfig {
    public static String placementId = "YOUR_PLACEMENT_ID";
    public static String fallbackPlacementId = "";

    @Override
    public void onAdConfigLoaded() {

    }

    @Override
    public void onAdConfigFailed() {

    }
}
