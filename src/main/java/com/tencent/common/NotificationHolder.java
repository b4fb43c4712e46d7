/*
 * Mutable record of one download notification's builder, notification, id and name.
 */
package com.tencent.common;

import android.app.Notification;

class NotificationHolder {
    public Notification.Builder builder;
    public Notification notification;
    public int notificationId;
    public String name;

    public int extraId;
}
