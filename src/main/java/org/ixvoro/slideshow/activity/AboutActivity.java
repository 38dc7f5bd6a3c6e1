/*
 * Shows the app's about screen, with a version label, an about text built from the app name, and a
 * back button that closes the screen. getVersionName is static, so other screens can use it with
 * any Context.
 */
package org.ixvoro.slideshow.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.ixvoro.slideshow.useless.IActivity;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener, IActivity {
    /**
     * Reads versionName from the package manager for this app's own package. It returns "" when
     * the name is null, empty or cannot be read, so callers can concatenate the result without a
     * null check.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
            return versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            // versionName is still "" here, because the assignment only happens after
            // getPackageInfo returns.
            return versionName;
        }
    }

    public void useless() {}

    public void notWork() {}

    /**
     * The back button is the only view given this listener, so any click just finishes the
     * activity.
     */
    public void onClick(View view) {finish();}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.app_version)).setText("Version " + getVersionName(this));
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_about_content)).setText(String.format(getResources().getString(R.string.about_content), new Object[]{getResources().getString(R.string.app_name)}));
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
