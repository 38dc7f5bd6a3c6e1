/*
 * Carries out the picker's two tile actions. Selecting finishes the picker with the chosen theme's
 * dirPath, and applying hands the theme to ThemeApplier together with the picker's DownloadDialog.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import org.ixvoro.slideshow.homeflow.theme.ThemeApplier;
import org.ixvoro.slideshow.homeflow.theme.ThemeRepository;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.videoeditor.activity.VideoEditorActivity;

class ThemeSelectListener implements ThemeListAdapter.ThemeItemListener {
    final ThemeMaterialLib activity;

    ThemeSelectListener(ThemeMaterialLib activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeSelected(ThemeItem theme) {
        if (theme != null) {
            Intent data = new Intent();
            data.putExtra("theme", theme.dirPath);
            // When the picker was opened from home, the theme is delivered by starting the
            // caller's component, with bottom_type set to the ordinal of BottomType.Theme. If
            // either caller name is empty, nothing is started and no result is set before
            // finishing.
            if (activity.fromHome) {
                if (!TextUtils.isEmpty(activity.callerPackage) && !TextUtils.isEmpty(activity.callerClass)) {
                    data.setClassName(activity.callerPackage, activity.callerClass);
                    data.putExtra("bottom_type", VideoEditorActivity.BottomType.Theme.ordinal());
                    activity.startActivity(data);
                }
            } else {
                activity.setResult(Activity.RESULT_OK, data);
            }
            activity.finish();
        } else {
            // A null theme ends the picker as cancelled.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    public void onThemeApply(ThemeItem theme, ThemeRepository themeStore, ThemeApplier.ThemeApplyCallback callback, int position) {
        ThemeApplier.apply(activity.themeManager, theme, themeStore, activity, callback, activity.getBannerView());
    }
}
