package com.melreza.group.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melreza.group.activity.BaseActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each extra arrives where the opened screen reads it (the screens named in the comments are not in the
 * build yet, so BaseActivity stands as the target).
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsToActivityTest {

    private Activity from;

    @Before
    public void setUp() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent started() {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void eachFormDeliversItsExtraUnderTheKeyTheReceiverReads() {
        // AddEmployeesActivity: getIntExtra("UserCard", -1)
        UtilsToActivity.toActiviy(from, BaseActivity.class, "UserCard", 7);
        Intent intent = started();
        assertEquals(BaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("UserCard", -1));

        // FindPassWordNewActivity: getExtras().getString("phone_number", "")
        UtilsToActivity.toActiviy(from, BaseActivity.class, "phone_number", "13800000000");
        assertEquals("13800000000", started().getExtras().getString("phone_number", ""));

        // a mode string (AddEnterprise's "location") goes under "UserCard", read with getStringExtra
        UtilsToActivity.toActiviy(from, BaseActivity.class, "location");
        assertEquals("location", started().getStringExtra("UserCard"));

        // GroupActivity: getExtras().getInt("contactUnit") / getString("title_name"), from either Bundle spelling
        Bundle bundle = new Bundle();
        bundle.putInt("contactUnit", 3);
        bundle.putString("title_name", "总部");
        UtilsToActivity.toActiviy(from, BaseActivity.class, bundle);
        UtilsToActivity.toActiviyy(from, BaseActivity.class, bundle);
        for (int i = 0; i < 2; i++) {
            Bundle extras = started().getExtras();
            assertEquals(3, extras.getInt("contactUnit", 0));
            assertEquals("总部", extras.getString("title_name", ""));
        }
    }
}
