/*
 * Handles the back control of the preview screen by returning to the home activity without
 * animation or, before sharing has started, by closing an open popup or asking for exit
 * confirmation.
 */
package camera.best.libfacestickercamera.activity;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    TemplateStickerPreviewActivity activity;
    BackClickListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When a selected picture path is set, the screen goes home at once with no dialog;
        // clearing the image view first releases its reference to the shown bitmap.
        if (activity.selectPicturePath != null) {
            activity.previewImage.setImageBitmap(null);
            Intent intent = new Intent( activity, activity.getHomeActivityClass() );
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.finish();
            // Zero enter and exit animations after finish suppress the closing transition that the
            // no-animation flag alone does not cover.
            activity.overridePendingTransition(0, 0);
        }else {
            // Before sharing starts, a showing popup is dismissed and cleared, and only when none
            // is showing does the exit dialog appear; after sharing, the same direct return home
            // runs.
            if (!activity.shareStarted) {
                if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                    activity.popupWindow = null;
                }else{
                    activity.showExitDialog();
                }
            } else {
                activity.previewImage.setImageBitmap(null);
                Intent intent = new Intent( activity, activity.getHomeActivityClass() );
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
