/*
 * Checks DefaultAdapter's row recycling with a small BaseHolder that wraps a bare TextView and
 * counts each view it builds in holdersMade. A row passed back as convertView must come back as
 * the same view, rebound to the new position's item, and the count must follow the list the caller
 * passed in.
 */
package com.melreza.group.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.melreza.group.holder.BaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultAdapterTest {

    private int holdersMade;

    class NameHolder extends BaseHolder<String> {
        private TextView tvName;

        @Override
        public View initView() {
            holdersMade++;
            tvName = new TextView(RuntimeEnvironment.getApplication());
            return tvName;
        }

        @Override
        public void refreshView(String data) {
            tvName.setText(data);
        }
    }

    @Test
    public void aRecycledRowKeepsItsHolderAndShowsTheItemOfItsNewPosition() {
        List<String> names = new ArrayList<>(Arrays.asList("张三", "李四"));
        DefaultAdapter<String> adapter = new DefaultAdapter<String>(names) {
            @Override
            public BaseHolder<String> getHolder() {
                return new NameHolder();
            }
        };

        View row = adapter.getView(0, null, null);
        assertEquals("张三", ((TextView) row).getText().toString());
        // Handing the row back for position 1 returns the same view with the second item's text,
        // and holdersMade staying at 1 shows no second holder was built.
        assertSame(row, adapter.getView(1, row, null));
        assertEquals("李四", ((TextView) row).getText().toString());
        assertEquals(1, holdersMade);

        // the adapter keeps the caller's list: the callers change it and call notifyDataSetChanged
        names.add("王五");
        assertEquals(3, adapter.getCount());
    }
}
