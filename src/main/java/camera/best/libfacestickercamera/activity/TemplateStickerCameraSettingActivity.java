/*
 * A fullscreen settings screen that reads and writes the "setting" group in CacheStore. At
 * creation it formats the current time with five patterns and shows the one chosen by the stored
 * "time_format" index. It then sets three switches (shutter sound, front mirror, time stamp) from
 * stored "open"/"close" values. A missing value is written back as its default: sound "close",
 * mirror "open", stamp "close". Listeners attached before each setChecked handle later changes.
 */
package camera.best.libfacestickercamera.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Attachable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.ixvoro.sys.marker.CacheStore;

public class TemplateStickerCameraSettingActivity extends AppCompatActivity implements Attachable {

    /**
     * Holds the timestamp text now shown; formatTimestampChoice also updates it.
     */
    private String selectedTimestamp = "";
    String timestampDotLong;
    String timestampIsoDate;
    String timestampDashShort;
    String timestampSlashShort;
    String timestampSlashLong;

    String timeFormatSetting;
    private SwitchCompat soundSwitch;
    private SwitchCompat frontMirrorSwitch;
    private SwitchCompat timeStampSwitch;
    TextView timestampView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_camera_setting);
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.camera_setting_back).setOnClickListener(new SettingBackListener(this));
        timestampView = (TextView) findViewById(R.id.select_timestamp);

        long date = System.currentTimeMillis();
        // Every pattern uses hh, a 12-hour field, so 13:05 prints as 01:05 and the appended AM/PM
        // suffix tells the halves apart.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd-yy hh:mm");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("MM/dd/yy hh:mm");
        SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("MM/dd/yyyy hh:mm");
        SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("MM.dd.yyyy hh:mm");
        GregorianCalendar calendar = new GregorianCalendar();
        // AM_PM comes from a separate calendar made just now; 0 means AM.
        String  amStr = calendar.get(java.util.Calendar.AM_PM) == 0 ? " AM" : " PM";

        timestampDashShort = simpleDateFormat2.format(new Date(date))+amStr;
        timestampIsoDate = simpleDateFormat1.format(new Date(date))+amStr;
        timestampSlashShort = simpleDateFormat3.format(new Date(date))+amStr;
        timestampSlashLong = simpleDateFormat4.format(new Date(date))+amStr;
        timestampDotLong = simpleDateFormat5.format(new Date(date))+amStr;

         timeFormatSetting = CacheStore.get(getApplicationContext(), "setting", "time_format");
        // A missing format index falls back to "0" in memory only; unlike the switches, it is not
        // written to CacheStore.
        if (timeFormatSetting == null) {
            timeFormatSetting = "0";
            selectedTimestamp = timestampDashShort;

        } else {
            selectedTimestamp  =  formatTimestampChoice(timeFormatSetting);
        }
        timestampView.setText(selectedTimestamp);

        findViewById(R.id.select_timestamp).setOnClickListener(new DateFormatClickListener(this));
        // shutter sound switch
        soundSwitch = (SwitchCompat) findViewById(R.id.mSlideSwitchView_sound);
        soundSwitch.setOnCheckedChangeListener(new ShutterSoundListener(this));
        String resourceId = CacheStore.get(getApplicationContext(), "setting", "shutter_sound");
        // Any stored value other than "open", not only "close", shows the switch off.
        if (resourceId == null){
            soundSwitch.setChecked(false);
            CacheStore.put(getApplicationContext(), "setting", "shutter_sound", "close");
        } else if ("open".equals(resourceId)) {
            soundSwitch.setChecked(true);
        } else {
            soundSwitch.setChecked(false);
        }

        // front mirror switch
        frontMirrorSwitch = (SwitchCompat) findViewById(R.id.mSlideSwitchView_frontmirror);
        frontMirrorSwitch.setOnCheckedChangeListener(new FrontMirrorListener(this));
        String frontmirrorId = CacheStore.get(getApplicationContext(), "setting", "frontmirror");
        if (frontmirrorId == null){
            frontMirrorSwitch.setChecked(true);
            CacheStore.put(getApplicationContext(), "setting", "frontmirror", "open");
        } else if ("open".equals(frontmirrorId)) {
            frontMirrorSwitch.setChecked(true);
        } else {
            frontMirrorSwitch.setChecked(false);
        }

        // time stamp switch
        timeStampSwitch = (SwitchCompat) findViewById(R.id.mSlideSwitchView_time);
        timeStampSwitch.setOnCheckedChangeListener(new TimeStampListener(this));
        String timeStampStatus = CacheStore.get(getApplicationContext(), "setting", "time_stamp");
        if (timeStampStatus == null){
            timeStampSwitch.setChecked(false);
            CacheStore.put(getApplicationContext(), "setting", "time_stamp", "close");
        } else if ("open".equals(timeStampStatus)) {
            timeStampSwitch.setChecked(true);
        } else {
            timeStampSwitch.setChecked(false);
        }

    }

    /**
     * Parses the index with Integer.valueOf, so a non-numeric value throws NumberFormatException.
     * 0 to 4 pick the five strings, and any other number falls back to the MM-dd-yy form.
     */
    String formatTimestampChoice(String time_format) {

        int selectedTimeFormatOptionId = Integer.valueOf(time_format);
        switch(selectedTimeFormatOptionId) {
            case 0:
                selectedTimestamp = timestampDashShort;
                break;
            case 1:
                selectedTimestamp = timestampIsoDate;
                break;
            case 2:
                selectedTimestamp = timestampSlashShort;
                break;
            case 3:
                selectedTimestamp = timestampSlashLong;
                break;
            case 4:
                selectedTimestamp = timestampDotLong;
                break;
            default:
                selectedTimestamp = timestampDashShort;
        }

        return selectedTimestamp;
    }

}
