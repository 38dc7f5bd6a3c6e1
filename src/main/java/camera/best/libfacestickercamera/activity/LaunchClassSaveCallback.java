/*
 * After the preview bitmap is saved, opens the share activity named by a class-name string, passes
 * the saved URI as a string extra under uri, and marks sharing as started.
 */
package camera.best.libfacestickercamera.activity;

import android.content.Intent;
import android.net.Uri;

import org.ixvoro.sys.bitmap_output.save.SaveCallback;

class LaunchClassSaveCallback implements SaveCallback {
    TemplateStickerPreviewActivity activity;

    LaunchClassSaveCallback( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onSaved(String path, Uri uri) {
        if (uri != null) {
            try {
                // The class is looked up by name at runtime; if it is not found, the stack trace
                // is printed and shareStarted stays unchanged. Save errors and null URIs do
                // nothing.
                Intent intent = new Intent( activity, Class.forName(activity.shareActivityName) );
                intent.putExtra("uri", uri.toString());
                activity.startActivityForResult(intent, 0x110);
                activity.shareStarted = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveError(Exception e) {

    }
}
