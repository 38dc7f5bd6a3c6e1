/*
 * Before each test, starts a loopback HTTP server that serves a 7 by 5 PNG at /icon.png, and
 * builds a data RemoteMessage whose icon field points at it. The message is passed straight to
 * MyFirebaseMessagingService.onMessageReceived. With coins_use at "1" in CacheStore, the test
 * expects a notification carrying the pushed texts and the downloaded icon that opens
 * HomeActivity, plus a MyJobService start that stops itself. With "0" it expects no notification
 * and exactly one service start.
 */
package com.zenritec.photoeditor.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.ixvoro.slideshow.activity.HomeActivity;
import org.ixvoro.sys.marker.CacheStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A data push (style, title, message, icon URL) becomes a local notification that opens Home when
 * coin use is on, and every data push schedules MyJobService. The icon is served by a small HTTP
 * server on this machine that the test starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {
    /**
     * Created and started per test, and stopped after it.
     */
    private HttpServer server;
    /**
     * Built after start, because the port is chosen only when the server binds.
     */
    private String iconUrl;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A 7 px width is unusual enough that the notification's icon width proves the icon came
        // from this server.
        BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        final byte[] png = out.toByteArray();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server off
        // outside interfaces.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", exchange -> {
            // The body length is known, so the response is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        iconUrl = "http://localhost:" + server.getAddress().getPort() + "/icon.png";
    }

    @After
    public void tearDown() {
        // Stops at once, with no grace period for open exchanges.
        server.stop(0);
    }

    private RemoteMessage push() {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("style", "style01")
                .addData("title", "Coins")
                .addData("message", "Your daily coins are here")
                .addData("icon", iconUrl)
                .build();
    }

    @Test
    public void dataPushShowsNotificationThatOpensHomeAndSchedulesJob() {
        // Turns coin use on, which the first assertions rely on for the notification to be posted.
        CacheStore.putString(app, "config_info", "coins_use", "1");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted with id 0 and no tag.
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        assertEquals("Coins", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your daily coins are here", shadowOf(notification).getContentText().toString());
        assertEquals(7, notification.getLargeIcon().getBitmap().getWidth());
        // The saved intent is the one wrapped in the notification's PendingIntent, that is, where
        // a tap leads.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("push_to_coin_system_1", opened.getStringExtra("notify"));

        // Pops the first started service, which must be the job.
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        assertEquals("my-job-tag", job.getStringExtra("tag"));
        // Runs the job with flags 0 and start id 1.
        ServiceController<MyJobService> jobService = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        assertTrue(shadowOf(jobService.get()).isStoppedBySelf());
    }

    @Test
    public void withCoinUseOffOnlyTheJobIsScheduled() {
        CacheStore.putString(app, "config_info", "coins_use", "0");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is posted when coin use is off.
        assertEquals(0, shadowOf(manager).size());
        // One service start followed by null means the job was started exactly once.
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
