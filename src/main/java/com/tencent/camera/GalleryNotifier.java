package com.tencent.camera;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.gallery.app.imp.Gallery;
import com.tencent.qqcamera.R;

/**
 * The notification that points to the album. It is shown once: the preference
 * "show_notification_gallery" then remembers it.
 */
class GalleryNotifier {
    private static GalleryNotifier instance;
    private final Context context;

    private GalleryNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized GalleryNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new GalleryNotifier(context);
        }
        return instance;
    }

    void showNotification() {
        CharSequence title = context.getText(R.string.gallery_album);
        PendingIntent album = PendingIntent.getActivity(context, 0, new Intent(context, Gallery.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.gallery_icon)
                .setTicker(title).setContentTitle(title)
                .setContentText(context.getText(R.string.notification_tip_gallery))
                .setContentIntent(album).setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
        CameraSettings prefs = new CameraSettings(context);
        prefs.putBoolean("show_notification_gallery", true);
        prefs.save();
    }
}
