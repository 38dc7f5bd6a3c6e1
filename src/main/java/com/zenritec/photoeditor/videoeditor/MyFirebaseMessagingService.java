/*
 * Turns incoming Firebase data messages into local notifications and schedules a follow-up job.
 * onMessageReceived acts only when the message carries data. If the coins flag from
 * AdConfigManager is on and the "style" value is non-empty, it reads title, message and icon. It
 * then gets the icon bitmap by download or from the bundled ic_icon resource and shows a style01
 * or style02 notification; any other style shows nothing. A job is scheduled for every data
 * message, whether or not a notification was shown, and both notifications open HomeActivity with
 * extras telling which style was tapped.
 */
package com.zenritec.photoeditor.videoeditor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.flurry.android.FlurryAgent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenritec.photoeditor.useless.IVideoEidtor;
import com.zenritec.photoeditor.videoeditor.config.AdConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.ixvoro.slideshow.activity.HomeActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService  implements IVideoEidtor {

    /**
     * Queues a MyJobService run through the Google Play driver under the fixed tag "my-job-tag";
     * no timing or constraints are set, so the dispatcher's defaults apply.
     */
    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher =
                new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());


        // Messages carrying only a notification payload skip this block and are just logged below.
        if (remoteMessage.getData().size() > 0) {
            boolean use = AdConfigManager.getInstance().isCoinsUseEnabled(this);
            if (use) {
                String type = remoteMessage.getData().get("style");
                if (type != null && !"".equals(type)) {

                    String body = remoteMessage.getData().get("message");
                    String title = remoteMessage.getData().get("title");
                    String url = remoteMessage.getData().get("icon");


                    Bitmap iconBitmap = null;
                    if (url != null && !"".equals(url)) {
                        iconBitmap = downloadBitmap(url);
                    }

                    // This fallback covers a missing or empty icon key and a failed download, so
                    // the notification gets a large icon unless the resource itself fails to
                    // decode.
                    if (iconBitmap == null) {
                        iconBitmap = decodeResourceBitmap(getResources(), R.drawable.ic_icon);
                    }

                    if ("style01".equals(type)) {
                        showStyle01Notification(title, body, iconBitmap);
                    } else if ("style02".equals(type)) {
                        showStyle02Notification(title, body,  iconBitmap);
                    }
                }

            }
            // Runs after the coins check, so it also fires when coins use is off or the style is
            // empty.
            scheduleJob();
        }


        /* Log data to Logcat */
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }


    /**
     * Fetches and decodes the image synchronously on the calling thread, so message handling waits
     * for the network. Any exception, such as a malformed URL or an HTTP error, is printed and
     * gives null, and BitmapFactory also returns null for data it cannot decode.
     */
    public Bitmap downloadBitmap(String url) {

        try {
            URL urlConnection = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
            connection.setDoInput(true);
            connection.connect();

            InputStream input = connection.getInputStream();
            Bitmap iconBitmap = BitmapFactory.decodeStream(input);


            return iconBitmap;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    private void showStyle01Notification(String title, String desc, Bitmap iconPath) {


          // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the front and finishes
          // activities above it; the "notify" extra tells HomeActivity this was the style01 push.
          Intent intent = new Intent(this, HomeActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.putExtra("coin_notify", "coin_notify");
          intent.putExtra("notify", "push_to_coin_system_1");

         // FLAG_ONE_SHOT lets this pending intent fire only once.
         PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setColor(0xFF5A29);
        builder.setLargeIcon(iconPath);
        builder.setSmallIcon(R.mipmap.ic_star_white_24dp);
        builder.setContentTitle(title);
        builder.setContentText(desc);
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 0 means a newer style01 notification replaces an earlier one, while the style02
        // notification under id 1 stays separate.
        notificationManager.notify(0, builder.build());

        // Only this style logs the Flurry show event.
        logNotificationEvent(this,"notification_show");
    }


    private void showStyle02Notification(String title, String desc, Bitmap iconPath) {

          Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("coin_notify", "coin_notify");
        intent.putExtra("notify", "push_to_coin_system_2");
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The body comes from layout_push_content01, filled with the same title, text and icon
        // bitmap that the builder also receives.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_push_content01);
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_content, desc);
        remoteViews.setImageViewBitmap(R.id.tv_icon, iconPath);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(desc);
        builder.setContent(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setSound(defaultSoundUri);


        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1 , builder.build());

    }




    /**
     * Decodes a bundled resource by opening its raw stream and returns null on an IOException or
     * data it cannot decode; a missing id throws Resources.NotFoundException, which this catch
     * does not handle. It is static, so it needs only a Resources object, not the service.
     */
    public static Bitmap decodeResourceBitmap(Resources resources, int id) {

        Bitmap bmp = null;
        try {
            InputStream is = resources.openRawResource( id);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }
    /**
     * Sends a Flurry event named "notification_item" whose map holds the event id under that same
     * key.
     */
    private static void logNotificationEvent(Context context, String eventId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("notification_item", eventId);

        FlurryAgent.logEvent("notification_item", map);
    }
    @Override
    public void onVideoEditStart() {

    }

    @Override
    public void onVideoEditEnd() {

    }

    @Override
    public void onVideoEditError() {

    }

}
