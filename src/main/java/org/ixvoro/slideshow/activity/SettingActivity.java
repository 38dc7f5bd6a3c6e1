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

/**
 * Settings screen that sends each row's click to one switch; any id not listed, including the one
 * first registered in onCreate, finishes the activity.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener, IActivity {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297428:
                SlideShowApplication.showSettingsDialog(this);
                break;
            case 2131297424:
                // Any failure while building or sending the email is caught and shown as a toast.
                try {
                    EmailIntent emailIntent = new EmailIntent(SettingActivity.this);
                    emailIntent.setAddress("mailto:support@app.example");
                    emailIntent.send();
                } catch (Exception e) {
                    ToastCompat.showText(SettingActivity.this, "Sorry,you are not install the Email tool!", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
                break;
            case 2131297425:
                boolean installed = PackageChecker.isInstagramInstalled(this);
                // The Instagram app is tried first; if it fails, the same link opens in any
                // viewer.
                if (installed) {
                    try {
                        String instagramUrl = "http://instagram.com/_u/sampleaccount";
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(instagramUrl));
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        String uri = "http://instagram.com/_u/sampleaccount";
                        // This fallback is not caught, so a device with no viewer crashes here.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                    }
                } else {
                    // Without the app, failures to open the link are ignored and nothing is shown.
                    try {
                        String uri = "http://instagram.com/_u/sampleaccount";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                    } catch (Exception e) {
                    }
                }
                break;
            case 2131297423:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case 2131297427:
                String packageName = getApplicationInfo().packageName;
                try {
                    // The market scheme goes to a store app; if none is installed, the web listing
                    // is opened.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // This web fallback runs inside the catch, so its own failure is not caught by
                    // the next clause.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName)));
                } catch (Exception e) {
                }
                break;
            default:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492917);
        // This id has no case in the switch, so tapping it reaches default and closes the screen.
        findViewById(2131296436).setOnClickListener(this);
        findViewById(2131297428).setOnClickListener(this);
        findViewById(2131297423).setOnClickListener(this);
        findViewById(2131297427).setOnClickListener(this);
        findViewById(2131297425).setOnClickListener(this);
        findViewById(2131297424).setOnClickListener(this);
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
