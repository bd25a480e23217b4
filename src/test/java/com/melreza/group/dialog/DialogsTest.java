/*
 * Builds the alert, password and action-sheet dialogs on a plain Activity, takes each shown dialog
 * from ShadowDialog.getLatestDialog and presses a button or item in it. Each listener adds a label
 * to clicked, so a test can check that only the chosen action ran and, for the alert and the
 * sheet, that the dialog was dismissed.
 */
package com.melreza.group.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melreza.group.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    private final List<String> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alertButtonsRunTheirActionCloseAndAnEmptyLabelGetsADefault() {
        // CeShiActivity passes "" for its go-to-settings button
        new AlertDialog(activity).builder().setTitle("网络提示信息").setMsg("网络不可用")
                .setPositiveButton("", v -> clicked.add("pos"))
                .setNegativeButton("取消", v -> clicked.add("neg"))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button pos = (Button) dialog.findViewById(R.id.btn_pos);
        // The empty positive label is replaced by the default text, while the non-empty negative
        // label is shown unchanged.
        assertEquals("确定", pos.getText().toString());
        assertEquals("取消", ((Button) dialog.findViewById(R.id.btn_neg)).getText().toString());

        pos.performClick();

        assertEquals(Arrays.asList("pos"), clicked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordDialogShowsItsInputBox() {
        PassWordDialog dialog = new PassWordDialog(activity);
        // The listener reads the password box when the button is pressed, so the text set after
        // building and before show is the value recorded.
        dialog.builder().setTitle("请输入密码").setNegativeButton("确定", v -> clicked.add(dialog.getEt_psw().getText().toString()));
        dialog.getEt_psw().setText("1234");
        dialog.show();

        assertEquals(View.VISIBLE, dialog.getEt_psw().getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertEquals(Arrays.asList("1234"), clicked);
    }

    @Test
    public void actionSheetRunsTheChosenItemOnly() {
        new ActionSheetDialog(activity).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue, which -> clicked.add("camera" + which))
                .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, which -> clicked.add("gallery" + which))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout items = (LinearLayout) dialog.findViewById(R.id.lLayout_content);

        items.getChildAt(1).performClick();

        // The listener's argument is one more than the item's child index: the second child, index
        // 1, reports 2, and the first item's listener never runs.
        assertEquals(Arrays.asList("gallery2"), clicked);
        assertFalse(dialog.isShowing());
        // The content layout holds just the two added items.
        assertEquals(2, items.getChildCount());
    }
}
