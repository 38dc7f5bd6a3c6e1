/*
 * Persists the front-camera mirror switch in the setting store as the string open when checked or
 * close when unchecked; PhotoFilterRunnable compares the stored value with close to decide whether
 * to flip the captured frame.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.CompoundButton;

import org.ixvoro.sys.marker.CacheStore;

class FrontMirrorListener implements CompoundButton.OnCheckedChangeListener {
    TemplateStickerCameraSettingActivity activity;
    FrontMirrorListener( TemplateStickerCameraSettingActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if ( b ){
            CacheStore. putString( activity.getApplicationContext(), "setting", "frontmirror", "open" );
        }else{
            CacheStore. putString( activity.getApplicationContext(), "setting", "frontmirror", "close" );
        }
    }
}
