/*
 * Persists the timestamp switch in the setting store as the string open when checked or close when
 * unchecked, using the application context so the write does not depend on the settings activity's
 * lifetime.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.CompoundButton;

import org.ixvoro.sys.marker.CacheStore;

class TimeStampListener implements CompoundButton.OnCheckedChangeListener {
    TemplateStickerCameraSettingActivity activity;
    TimeStampListener( TemplateStickerCameraSettingActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if ( b ){
            CacheStore. putString( activity.getApplicationContext(), "setting", "time_stamp", "open" );
        }else{
            CacheStore. putString( activity.getApplicationContext(), "setting", "time_stamp", "close" );
        }
    }
}
