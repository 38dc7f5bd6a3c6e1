package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Opens a single-choice dialog of five timestamp formats, preselecting the stored
 * timeFormatSetting.
 */
class DateFormatClickListener implements View.OnClickListener {
    TemplateStickerCameraSettingActivity activity;
    DateFormatClickListener( TemplateStickerCameraSettingActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final androidx.appcompat.app.k.a_2 builder = new androidx.appcompat.app.k.a_2(activity);
        builder. a("Date Format");
        // The order of this array sets the index the choice listener receives.
        builder. a( new String[]{ activity.timestampDashShort, activity.timestampIsoDate,
                activity.timestampSlashShort, activity.timestampSlashLong, activity.timestampDotLong }, Integer.valueOf( activity.timeFormatSetting ), new TimeFormatListener( this ));
        builder. a("Cancel", null);
        builder. c();
    }
}
