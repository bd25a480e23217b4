/*
 * Opens the page screen with a scanned URL in its "resultString" extra and sends it two key
 * presses: a volume key must leave it open, while the back key finishes it.
 */
package com.melreza.group.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanningWebActivityTest {

    @Test
    public void onlyTheBackKeyClosesTheScannedPage() {
        // Any URL will do, since only key handling is checked. The class runs without AppTestBase
        // and needs no login.
        Intent scanned = new Intent().putExtra("resultString", "https://app.example:5000/files/scanned");
        ScanningWebActivity page = Robolectric.buildActivity(ScanningWebActivity.class, scanned).setup().get();

        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
