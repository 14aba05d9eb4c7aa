/*
 * Checks that MyApplication.onCreate deletes the notification channels that exist when it runs.
 */
package com.elvero.miyu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateDeletesEveryNotificationChannel() {
        // Robolectric builds the manifest's application and has already run onCreate once; calling
        // it again here runs it after the two channels exist.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("news", "News", NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel("daily", "Daily", NotificationManager.IMPORTANCE_LOW));
        // Confirms both channels were registered, so the emptiness check below measures what
        // onCreate did, not a failed setup.
        assertEquals(2, manager.getNotificationChannels().size());

        app.onCreate();

        assertTrue(manager.getNotificationChannels().isEmpty());
    }
}
