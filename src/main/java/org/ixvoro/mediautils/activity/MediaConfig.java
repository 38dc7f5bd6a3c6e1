/*
 * Static settings shared between activities. AudioEditorActivity.onCreate overwrites
 * outputFolderName with the app name, and initViews reads useAsyncTask, which is false by default.
 */
package org.ixvoro.mediautils.activity;

import org.ixvoro.mediautils.useless.IActivity;

public class MediaConfig implements IActivity {
    public static boolean useAsyncTask;

    public static String outputFolderName = "VideoCreator";

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailed() {
    }

}
