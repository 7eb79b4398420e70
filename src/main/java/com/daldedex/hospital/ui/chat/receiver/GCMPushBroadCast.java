/*
 * Shows a system notification for a push broadcast, using the intent's "alert" extra as the text.
 * The notification carries the app's label as its title, the app icon, the default notification
 * sound and a tap action that opens the app's launch activity. A single notification id is reused,
 * so each new push replaces the previous notification rather than stacking.
 */
package com.daldedex.hospital.ui.chat.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class GCMPushBroadCast extends BroadcastReceiver {

    /**
     * Used both as the notify id and as the PendingIntent request code, so a later notification
     * overwrites the one already shown.
     */
    protected static int notificationId = 341;
    protected static int pendingRequestCode = 365;
    protected NotificationManager notificationManager = null;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i("info", "gcmpush onreceive");
        String message = intent.getStringExtra("alert");
        showNotification(context, message, true);
    }

    public void showNotification(final Context context, String message, boolean groupMessage) {
        // The manager is fetched once per receiver instance and reused on later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            String appName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            int applicationLogo = context.getApplicationInfo().icon;
            String packageName = context.getApplicationInfo().packageName;

            Uri defalutSoundUrl = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(applicationLogo)
                    .setSound(defalutSoundUrl).setWhen(System.currentTimeMillis()).setAutoCancel(true);

            // The launcher intent for this package, so tapping the notification opens the app at
            // its entry activity.
            Intent mInvokeIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);//根据包名得到Intent。
            //这里点击Notification要跳转到的activity，是原intent的一个新的封装。
            PendingIntent pi = PendingIntent.getActivity(context, notificationId, mInvokeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(appName);
            builder.setTicker(message);
            builder.setContentText(message);
            builder.setContentIntent(pi);

            Notification notification=builder.build();

            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
