/*
 * Attaches the announcement hub's views: the unread and read radio buttons, the radio group, the
 * red-point text and the pager are found by id and cast into the target's fields. The two radio
 * buttons, the back image and the publish text each get a debouncing listener that calls the same
 * onClick, which switches on view id. unbind clears the five fields; the back image and the
 * publish text have no fields.
 */
package com.melreza.group.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;
import com.melreza.group.widget.NoScrollViewPager;

public class AnnouncementNewActivity$$ViewBinder<T extends com.melreza.group.activity.AnnouncementNewActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The radio buttons are both stored and clickable, so each one gets a field and a
        // listener.
        view = finder.findRequiredView(source, R.id.rb_unread, "field 'rbUnread' and method 'onClick'");
        target.rbUnread = finder.castView(view, R.id.rb_unread, "field 'rbUnread'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_read, "field 'rbRead' and method 'onClick'");
        target.rbRead = finder.castView(view, R.id.rb_read, "field 'rbRead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The radio group, the red point and the pager are fields only and get no listener.
        view = finder.findRequiredView(source, R.id.rg_announcement, "field 'rgAnnouncement'");
        target.rgAnnouncement = finder.castView(view, R.id.rg_announcement, "field 'rgAnnouncement'");
        view = finder.findRequiredView(source, R.id.tv_red_point, "field 'tvRedPoint'");
        target.tvRedPoint = finder.castView(view, R.id.tv_red_point, "field 'tvRedPoint'");
        view = finder.findRequiredView(source, R.id.nvp_read_announcement, "field 'nvpReadAnnouncement'");
        target.nvpReadAnnouncement = finder.castView(view, R.id.nvp_read_announcement, "field 'nvpReadAnnouncement'");
        // The back image and the publish text only need click handling, so their views are not
        // kept.
        view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_publish_notice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields set in bind are nulled; the listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.rbUnread = null;
        target.rbRead = null;
        target.rgAnnouncement = null;
        target.tvRedPoint = null;
        target.nvpReadAnnouncement = null;
    }
}
