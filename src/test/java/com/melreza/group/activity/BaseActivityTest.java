/*
 * Checks that BaseActivity.killAll marks every screen that is still alive as finishing, and leaves
 * a screen that has already been destroyed alone.
 */
package com.melreza.group.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void killAllFinishesEveryLiveScreen() {
        // ExitUtil.exitlogin closes all screens with killAll before it opens the landing page
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ActivityController<BaseActivity> closed = Robolectric.buildActivity(BaseActivity.class).setup();
        // This screen is destroyed before killAll runs, so killAll must not touch it.
        closed.pause().stop().destroy();
        // Setup must have filled myApplication on each screen.
        assertNotNull(first.myApplication);

        BaseActivity.killAll();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(closed.get().isFinishing());
    }
}
