/*
 * Dialog item listener for the time format: it stores the clicked index as a string under
 * "time_format" in the "setting" CacheStore group. It then shows that choice in timestampView
 * through formatTimestampChoice, copies it into timeFormatSetting and dismisses the dialog.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;

import org.ixvoro.sys.marker.CacheStore;

class TimeFormatListener implements DialogInterface.OnClickListener {

    final DateFormatClickListener settingHolder;

    TimeFormatListener(DateFormatClickListener dat) {
        settingHolder= dat;
    }

    @Override
    public void onClick(DialogInterface arg0, int index) {
        CacheStore.putValue(settingHolder.activity.getApplicationContext(), "setting",
                "time_format", String.valueOf(index));
        settingHolder.activity.timestampView.setText(settingHolder.activity.formatTimestampChoice(String.valueOf(index)));
        settingHolder.activity.timeFormatSetting = String.valueOf(index);
        arg0.dismiss();
    }
}
