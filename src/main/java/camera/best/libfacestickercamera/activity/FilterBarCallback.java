/*
 * Handles filter bar events for the recording activity by reading and writing its shared fields
 * directly. Pulling down slides the bar away. Toggling like adds or removes the current filter
 * name in a comma-separated list kept in the settings cache. The shutter resets the capture
 * buffers when a new capture begins, then starts a countdown or fires the torch or on-screen
 * flash. Choosing a filter updates the stored filter type, the shown name and the active filter,
 * then resets the filter and refreshes the icon.
 */
package camera.best.libfacestickercamera.activity;

import android.hardware.Camera;
import android.view.View;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.core.CameraSettings;
import camera.best.libfacestickercamera.widget.filterbar.FilterBarView;

import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.resource.WBRes;

class FilterBarCallback implements FilterBarView.FilterBarViewListener {

    final TemplateStickerRecordActivity activity;

    FilterBarCallback(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown() {
        if (activity.filterBar != null) {
            activity.filterBarShown = false;
            // The flag is cleared before the slide starts, so the bar already reads as hidden
            // while it moves down by the panel height over the activity's animation duration.
            activity.animateSlide(activity.filterBar, 0.0f, activity.panelHeight, activity.animDuration);
        }
    }

    @Override
    public void onLikeChanged() {
        // Likes are one comma-separated string under key filter_like in the setting store, and the
        // value may be null or empty when nothing is liked.
        String likes = CacheStore.getValue(activity.getApplicationContext(), "setting", "filter_like");

        if (activity.currentFilterName != null) {
            // With no stored list, the current name becomes the whole list, e.g. "Sepia".
            if (likes == null || "".equals(likes)) {
                CacheStore.setValue(activity.getApplicationContext(), "setting", "filter_like", String.valueOf(activity.currentFilterName));
            } else {
                // Removal tries the name with a trailing comma, then with a leading comma, then
                // bare. For A,B,C, removing B gives A,C by the first replace, and removing C gives
                // A,B by the second.
                if (likes.contains(activity.currentFilterName)) {
                    likes = likes.replace(activity.currentFilterName + ",", "");
                    likes = likes.replace("," + activity.currentFilterName, "");
                    likes = likes.replace(activity.currentFilterName, "");
                    CacheStore.setValue(activity.getApplicationContext(), "setting", "filter_like", likes);
                } else {
                    // A name not yet present is appended after a comma: A,B plus C gives A,B,C.
                    CacheStore.setValue(activity.getApplicationContext(), "setting", "filter_like", likes + "," + activity.currentFilterName);
                }
            }
        }
    }

    @Override
    public void onShutterClick() {
        // The shutter view is disabled below once a zero-interval capture starts, so taps are
        // ignored until something re-enables it.
        if (!activity.findViewById(R.id.camera_shutter).isEnabled()) {
            return;
        }

        // Unless the user pinned the filter bar, it is hidden before capturing.
        if (!activity.isFilterBarPinned) {
            activity.hideFilterBar();
            activity.filterBarShown = false;
        }

        // The per-frame lists and the counter are reset only when a new capture sequence begins;
        // taps during an ongoing capture keep adding frames.
        if (!activity.capturing) {
            activity.frameDataList.clear();
            activity.filterTypes.clear();
            activity.flagList.clear();

            activity.capturedCount = 0;
        }
        // Borders that take more than one photo release the filter bar entirely instead of only
        // hiding it.
        if (activity.borderInfo.getPhotoCount() > 1 && activity.filterBar != null) {
            activity.filterBar.release();
            activity.filterBar = null;
        }
        activity.capturing = true;

        // With no capture interval the shutter is also disabled; otherwise the steps are the same
        // but the shutter stays enabled for further taps.
        if (activity.captureInterval == 0.0f) {
            activity.disableBorderViews();
            activity.findViewById(R.id.camera_shutter).setEnabled(false);
            // A nonzero countdown starts the record countdown instead; the flash choice below
            // matches RecordCountDownTimer.onFinish.
            if (activity.countdownSeconds != 0) {
                activity.startRecordCountDown();
            } else {
                // When flashOffOnCapture is set, the torch is turned on and delayedMessageTask
                // runs on a new thread; otherwise the on-screen light view flashes and the static
                // lightShown flag records it.
                if (activity.flashOffOnCapture) {
                    activity.flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    activity.cameraManager.setFlashMode(activity.flashMode);
                    Thread thread = new Thread(activity.delayedMessageTask);
                    thread.start();
                } else {
                    activity.lightView.setVisibility(View.VISIBLE);
                    activity.lightView.startFlash();
                    TemplateStickerRecordActivity.lightShown = true;
                }
            }
        } else {
            activity.disableBorderViews();
            if (activity.countdownSeconds != 0) {
                activity.startRecordCountDown();
            } else {
                if (activity.flashOffOnCapture) {
                    activity.flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    activity.cameraManager.setFlashMode(activity.flashMode);
                    Thread thread = new Thread(activity.delayedMessageTask);
                    thread.start();
                } else {
                    activity.lightView.setVisibility(View.VISIBLE);
                    activity.lightView.startFlash();
                    TemplateStickerRecordActivity.lightShown = true;
                }
            }
        }
    }

    @Override
    public void onFilterSelected(WBRes wbRes, String name, int index, int position) {
        // A null resource is ignored; the cast then expects every selected resource to be a
        // FilterConfig.
        if (wbRes == null) {
            return;
        }
        FilterConfig config = (FilterConfig) wbRes;
        if (config == null) {
            return;
        }

        // config filter
        activity.filterType = config.getFilterType();
        // The filter type is kept both on the activity and in CameraSettings.
        CameraSettings.setFilterType(activity.filterType);
        activity.showFilterName(wbRes.getName());
        activity.currentFilterName = wbRes.getName();
        // A fresh filter instance is built from the type on every selection, before resetFilter
        // and updateFilterIcon run.
        activity.currentFilter = FilterHelper.createFilter(activity.getApplicationContext(), config.getFilterType());

        activity.resetFilter();
        activity.updateFilterIcon();
    }
}
