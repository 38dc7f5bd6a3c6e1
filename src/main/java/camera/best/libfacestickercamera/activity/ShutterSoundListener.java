/*
 * Persists the shutter sound switch in the setting store as the string open when checked or close
 * when unchecked, using the application context so the write does not depend on the settings
 * activity's lifetime.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.CompoundButton;

import org.ixvoro.sys.marker.CacheStore;

class ShutterSoundListener implements CompoundButton.OnCheckedChangeListener {
    TemplateStickerCameraSettingActivity activity;
    ShutterSoundListener( TemplateStickerCameraSettingActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if ( b ){
            CacheStore. putString( activity.getApplicationContext(), "setting", "shutter_sound", "open" );
        }else{
            CacheStore. putString( activity.getApplicationContext(), "setting", "shutter_sound", "close" );
        }
    }
}
