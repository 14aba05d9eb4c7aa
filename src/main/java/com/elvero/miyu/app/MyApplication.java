/*
 * Deletes every notification channel this app has registered, once per process start, before any
 * activity runs.
 */
package com.elvero.miyu.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.List;

/**
 * 自定义 Application，启动时删除所有已有的通知渠道
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        
        // 删除所有现有通知渠道
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            // Returns only this app's channels, so the loop never touches other apps' channels.
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                notificationManager.deleteNotificationChannel(channel.getId());
            }
        }
    }
}
