/*
 * Reacts to photo picks in the common selector. Each pick is added to the choose bar and the count
 * text is refreshed; reaching the limit shows a short toast naming the maximum.
 */
package org.ixvoro.sys.sysphotoselector;

import android.view.View;
import android.widget.Toast;

import org.ixvoro.sys.base.ImageMediaItem;

class CommonPhotoPickListener implements SelectionAdapter.SelectionListener {

    final CommonPhotoSelectorActivity activity;

    CommonPhotoPickListener(CommonPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ImageMediaItem item, View v) {
        activity.chooseBarView.addItem(item);
        String formatString = activity.getResources().getString(R.string.photoselector_common_photo_selected_number);
        // The count is read after addItem, so the third pick formats the string with 3.
        String tipString = String.format(formatString, activity.chooseBarView.getItemCount());
        activity.selectedCountText.setText(tipString);
    }

    @Override
    public void onLimitReached() {
        String reachedMaxCountString = activity.getResources().getString(R.string.prompt_max_photo_count);
        // The same maxPhotoCount that the limit is checked against is shown, for example 9.
        String tipString = String.format(reachedMaxCountString, activity.maxPhotoCount);
        Toast.makeText(activity, tipString, Toast.LENGTH_SHORT).show();
    }
}
