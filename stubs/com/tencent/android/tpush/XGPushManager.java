// Stand-in for Tencent XG push (com.tencent.android.tpush). The push service can't be had:
// registration makes a device token, keeps it for XGPushConfig.getToken and reports success;
// a local message is posted at once as an Android notification that opens its activity.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(XGPushConfig.TOKEN, token).commit();
        }
        // The callback runs before registerPush returns, with flag 0, and onFail is never called;
        // the push service's own registration answers asynchronously.
        callback.onSuccess(token, 0);
    }

    public static long addLocalNotification(Context context, XGLocalMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("xg_local", "XG", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "xg_local");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.content)
                .setAutoCancel(true);
        if (msg.activity != null) {
            Intent intent = new Intent().setClassName(context, msg.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        long id = System.currentTimeMillis();
        manager.notify((int) id, builder.build());
        return id;
    }
}
