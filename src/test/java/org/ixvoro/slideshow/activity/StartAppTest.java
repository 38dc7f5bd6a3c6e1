/*
 * Boots the app the way a launch would. It checks the Application class, reruns its onCreate under
 * a process named after the package, and resolves the launcher activity through the package
 * manager. It then lets the splash's delay pass and follows it to Home and on to the screen each
 * of Home's listed buttons opens. screen lays out each decor view at 720 by 1280, draws it into a
 * bitmap with native graphics and writes a PNG. A second test checks that MainActivity's agreement
 * text carries one link and that clicking it starts a view intent for it.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/**
 * The app's start in its host: the manifest's Application, the launcher activity that the manifest's
 * MAIN/LAUNCHER filter names, the splash's delay, then Home. Each screen reached is printed and saved
 * as a picture under target/screens (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NoGifDecoderShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
public class StartAppTest {

    /**
     * Parallel arrays: clicking HOME_BUTTONS[i] must start OPENS[i], so both need the same order;
     * the loop runs over HOME_BUTTONS.length and would overrun OPENS if OPENS were shorter.
     */
    private static final int[] HOME_BUTTONS = {2131296534, 2131296538, 2131297990, 2131296894, 2131296643,
            2131296896, 2131296893, 2131296895, 2131296898, 2131296891, 2131296811};
    /** The screen that each of Home's buttons opens. */
    private static final String[] OPENS = {"org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity",
            "org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity", "org.ixvoro.videoeffect.activity.VideoSelectorActivity2",
            "org.ixvoro.videoeffect.activity.VideoSelectorActivity2", "org.ixvoro.slideshow.activity.CollagePhototSelectActivity",
            "org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity", "org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity",
            "org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity", "org.ixvoro.mediautils.activity.VideoSelectorActivity",
            "org.ixvoro.slideshow.videoslide.ui.VideoSlideLib", "org.ixvoro.slideshow.activity.SettingActivity"};

    @Test
    public void launcherShowsTheSplashThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SlideShowApplication);
        // Done before the launcher activity is built, so the splash and Home run after the
        // main-process setup in onCreate.
        runAsMainProcess(app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        // The launcher class is loaded by name from the resolved intent, so the test follows
        // whatever the manifest declares rather than a fixed class.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screen(splash, "1-splash");

        // 6500 ms of looper time must cover the splash's delay; after it the splash is expected to
        // have started Home and to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        screen(home, "2-home");
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        for (int i = 0; i < HOME_BUTTONS.length; i++) {
            home.findViewById(HOME_BUTTONS[i]).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            // The button's resource entry name is the assertion message, so a failure names the
            // button whose target differs.
            assertEquals(home.getResources().getResourceEntryName(HOME_BUTTONS[i]), OPENS[i], opened.getComponent().getClassName());
            // Each opened screen is built from the intent Home started and saved as 3- followed by
            // the button's entry name.
            screen(Robolectric.buildActivity(Class.forName(OPENS[i]).asSubclass(Activity.class), opened).setup().get(),
                    "3-" + home.getResources().getResourceEntryName(HOME_BUTTONS[i]));
        }
    }

    @Test
    public void agreementLinkOpensThePolicyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView text = main.findViewById(com.google.ads.mediation.facebook.R.id.text);
        // The agreement text must be a Spanned carrying exactly one URLSpan; calling onClick
        // directly runs the span's own handling.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(text);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The started view intent must carry the span's own URL, whatever it is.
        assertEquals(links[0].getURL(), intent.getDataString());
    }

    /**
     * The Application sets up ads, fonts, themes and databases only in the app's main process, whose
     * /proc/PID/cmdline names the package. The host's process doesn't, so the start gives the
     * Application a process of that name and runs its onCreate again.
     */
    static void runAsMainProcess(Application app) throws Exception {
        // exec -a sets the process's argv[0] to the package name while it runs cat, which waits on
        // its open stdin, so the process stays alive until destroy.
        Process named = new ProcessBuilder("bash", "-c", "exec -a " + app.getPackageName() + " cat").start();
        try {
            File cmdline = new File("/proc/" + named.pid() + "/cmdline");
            // The name appears in cmdline only after bash has exec'd, so the file is polled every
            // 20 ms for up to 100 tries, about two seconds; if it never matches, the loop just
            // ends and onCreate runs anyway.
            for (int i = 0; i < 100 && !new String(java.nio.file.Files.readAllBytes(cmdline.toPath())).startsWith(app.getPackageName()); i++) {
                Thread.sleep(20);
            }
            // setPid makes the process report the child's pid, so the Application's check of its
            // own cmdline finds the package name.
            ShadowProcess.setPid((int) named.pid());
            app.onCreate();
        } finally {
            // Ends the cat process even when onCreate throws.
            named.destroy();
        }
    }

    /**
     * Exact 720 by 1280 measure specs give every screen the same size whatever the configured
     * display; the layout pass has to come before draw, or the views would have no size.
     */
    static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the PNGs land under target/screens in the working directory; a file
        // with the same name is overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ": " + activity.getClass().getName() + " -> " + file.getPath());
    }
}
