/*
 * Checks that ClearableEditText reports the new text length to its listener on every change. Its
 * clear icon, the right-hand compound drawable, is present only while the field holds text.
 */
package com.melreza.group.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {

    @Test
    public void everyChangeReportsTheLengthAndTheClearIconFollowsTheText() {
        ClearableEditText edit = new ClearableEditText(RuntimeEnvironment.getApplication(), null);
        List<Integer> lengths = new ArrayList<>();
        edit.setOnTvClearableChangerListener(lengths::add);

        // Index 2 of getCompoundDrawables is the right-hand drawable; none is set while the field
        // is empty.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setText("1380000000");
        // append counts as a change too, taking the length from 10 to 11.
        edit.append("0");
        assertNotNull(edit.getCompoundDrawables()[2]);
        // Emptying the field reports a length of 0 and removes the icon.
        edit.setText("");

        // the screens enable their buttons when the length reaches 11 (phone), 4 or 6 (codes)
        assertEquals(Arrays.asList(10, 11, 0), lengths);
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
