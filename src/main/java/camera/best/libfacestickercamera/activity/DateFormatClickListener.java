/*
 * Opens a single-choice dialog listing five timestamp format samples taken from the settings
 * activity, with a Cancel button that only closes it; a chosen item is handed to a
 * TimeFormatListener.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class DateFormatClickListener implements View.OnClickListener {
    TemplateStickerCameraSettingActivity activity;
    DateFormatClickListener( TemplateStickerCameraSettingActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder. setTitle("Date Format");
        // The current setting is converted with Integer.valueOf and used as the pre-checked index,
        // which is a position in this array, so 0 checks the dash short sample.
        builder. setSingleChoiceItems( new String[]{ activity.timestampDashShort, activity.timestampIsoDate,
                activity.timestampSlashShort, activity.timestampSlashLong, activity.timestampDotLong }, Integer.valueOf( activity.timeFormatSetting ), new TimeFormatListener( this ));
        builder. setNegativeButton("Cancel", null);
        builder. show();
    }
}
