/*
 * Checks under Robolectric what application startup leaves in place: preferences readable and
 * writable through ShareUtils, the image loader initialised, and the current process name equal to
 * the package. It also checks that a toast asked for from a background thread appears once the
 * main looper runs.
 */
package com.melreza.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startupReadiesPreferencesImagesAndTheMainProcessCheck() {
        // ShareUtils reads its preferences through getmContext() in a static initializer.
        ShareUtils.setLogin("login_in");
        assertEquals("login_in", ShareUtils.getLogin());
        // Only true if application startup configured the shared ImageLoader, so dropping that
        // setup fails here.
        assertTrue(ImageLoader.getInstance().isInited());
        // Login and Start connect the IM only when this names the app's own process.
        assertEquals("com.melreza.group", MyApplication.getCurProcessName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void toastFromAWorkerThreadIsShownOnTheMainThread() throws InterruptedException {
        Thread worker = new Thread(() -> UtilsToast.myToast("网络错误"));
        worker.start();
        worker.join();

        // Joining the worker is not enough: the toast is shown only once the main looper runs its
        // queued work.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
