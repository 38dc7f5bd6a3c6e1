/*
 * Settings screen whose six views all feed one onClick that switches on the view id. Share opens
 * the app's settings dialog, feedback sends an email, one item opens a social profile link, about
 * starts AboutActivity and rate opens the app's store page. Any other id, which among the wired
 * views is only the back button, finishes the activity.
 */
package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.rate.EmailIntent;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.sys.check.PackageChecker;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, IActivity {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_share:
                SlideShowApplication.showSettingsDialog(this);
                break;
            case R.id.nav_feedback:
                // Any exception from building or sending the email intent shows a toast and prints
                // the stack trace, and the screen stays open.
                try {
                    EmailIntent emailIntent = new EmailIntent(SettingActivity.this);
                    emailIntent.setAddress("mailto:support@app.example");
                    emailIntent.send();
                } catch (Exception e) {
                    ToastCompat.showText(SettingActivity.this, "Sorry,you are not install the Email tool!", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
                break;
            case R.id.nav_instagram:
                // When the app is installed, the intent is pinned to its package; if that start
                // fails, the same link is opened without a package so any handler can take it.
                boolean installed = PackageChecker.isInstagramInstalled(this);
                if (installed) {
                    try {
                        String instagramUrl = "http://instagram.com/_u/sampleaccount";
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(instagramUrl));
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        String uri = "http://instagram.com/_u/sampleaccount";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                    }
                } else {
                    // When the app is not installed, the link goes to any handler, and a failure
                    // to start is silently ignored.
                    try {
                        String uri = "http://instagram.com/_u/sampleaccount";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.nav_rate:
                // The store link is built from this app's own package name, so it points at this
                // app's listing.
                String packageName = getApplicationInfo().packageName;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName)));
                } catch (Exception e) {
                }
                break;
            // The back button has no case of its own and lands here, closing the screen.
            default:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // All six views share this activity as their listener, so onClick tells them apart by id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.nav_share).setOnClickListener(this);
        findViewById(R.id.nav_about).setOnClickListener(this);
        findViewById(R.id.nav_rate).setOnClickListener(this);
        findViewById(R.id.nav_instagram).setOnClickListener(this);
        findViewById(R.id.nav_feedback).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void notWork() {

    }

    @Override
    public void useless() {

    }

}
