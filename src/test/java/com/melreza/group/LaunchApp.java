package com.melreza.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

/**
 * The README's launch command (not a test: a plain `mvn test` does not run it). With the stand-ins up it
 * starts the manifest's launcher activity as Android would, follows the screens and services each one
 * starts, and prints where the app lands.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(launcher, 0);
        launcher.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        // The system keeps the connectivity state as a sticky broadcast, delivered on registering.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowApplication system = shadowOf(app());
        Activity current = start(launcher);
        for (int quiet = 0; quiet < 30; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            for (Intent service; (service = system.getNextStartedService()) != null; ) {
                System.out.println("  service " + service.getComponent().getShortClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Intent next = system.getNextStartedActivity();
            if (next != null) {
                current = start(next);
                quiet = 0;
            }
        }
        System.out.println("landed on " + current.getClass().getSimpleName());
    }

    private static Activity start(Intent intent) throws Exception {
        System.out.println("-> " + intent.getComponent().getShortClassName());
        return screenFor(intent);
    }
}
