/*
 * Drives TimeButton's countdown on Robolectric's main looper. setStartTime disables the button and
 * shows the seconds left, and each second of idled virtual time lowers the number. At zero the
 * button is enabled again and shows the label it had before the countdown.
 */
package com.melreza.group.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeButtonTest {

    @Test
    public void countdownDisablesForSixtySecondsThenRestoresTheLabel() {
        TimeButton button = new TimeButton(RuntimeEnvironment.getApplication(), null);
        button.setText("获取验证码");

        // The text reads 60 at once, before any tick has run.
        button.setStartTime();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());

        // Idling the main looper in virtual time runs the posted ticks; after 59 of the 60
        // seconds, 1 is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(button.isEnabled());
        assertEquals("1秒后重新获取", button.getText().toString());

        // The final second reaches zero, which re-enables the button and puts back the label set
        // before setStartTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        // a second request starts again from 60 and still ends on the original label
        button.setStartTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The restart comes while the text reads 30秒后重新获取, so the label restored at the end must
        // not be taken from the countdown text.
        button.setStartTime();
        assertEquals("60秒后重新获取", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
    }
}
