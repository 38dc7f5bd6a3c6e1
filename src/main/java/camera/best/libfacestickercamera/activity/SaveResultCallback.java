/*
 * Handles the result of SaveClickListener's save: with a non-null URI it opens the share activity
 * with request code 0x110, passes the Uri object as the SelectPicturePath extra, and sets
 * shareStarted. A null URI or an error does nothing.
 */
package camera.best.libfacestickercamera.activity;

import android.content.Intent;
import android.net.Uri;

import org.ixvoro.sys.bitmap_output.save.SaveCallback;

class SaveResultCallback implements SaveCallback {
    SaveClickListener parent;
    SaveResultCallback( SaveClickListener parent ){
        this.parent = parent;
    }

    @Override
    public void onSaved(String path, Uri uri) {

        if (uri != null) {
            Intent intent = new Intent( parent.activity, parent.activity.getShareActivityClass() );

            intent.putExtra("SelectPicturePath", uri );
            parent.activity.startActivityForResult(intent, 0x110);

            parent.activity.shareStarted = true;
        }
    }

    @Override
    public void onSaveError(Exception e) {

    }
}
