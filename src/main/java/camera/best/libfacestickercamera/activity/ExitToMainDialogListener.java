/*
 * Confirms leaving the preview: it deletes the media produced in this session when there is any,
 * pauses video playback, then starts the home activity without animation and finishes this one.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ExitToMainDialogListener implements DialogInterface.OnClickListener {
    TemplateStickerPreviewActivity activity;
    ExitToMainDialogListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Deletion runs only if sharing began or a video path is set; a video path takes
        // precedence, otherwise the pending saved image path is removed.
        if (activity.shareStarted || activity.videoPath != null){
            if (activity.videoPath == null) {
                activity.deleteMediaByPath(activity.pendingPath);
            } else {
                activity.deleteVideoFile( activity.videoPath );
            }
        }

        activity.previewImage.setImageBitmap(null);
        // Pausing here stops the video before the activity is finished and replaced by the home
        // screen.
        if (activity.videoView.isPlaying())
            activity.videoView.pause();
        Intent intent = new Intent( activity, activity.getHomeActivityClass() );
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        dialog.dismiss();
    }
}
