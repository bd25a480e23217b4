/*
 * Attaches the notice detail screen's views to its fields: the web view and the progress bar are
 * found by id and cast into the target. The back image only gets a click listener that calls the
 * target's onClick. unbind nulls the two fields; the back image has no field to clear.
 */
package com.melreza.group.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class AnnouncementDetailActivity$$ViewBinder<T extends com.melreza.group.activity.AnnouncementDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wv_announcement, "field 'wvAnnouncement'");
        target.wvAnnouncement = finder.castView(view, R.id.wv_announcement, "field 'wvAnnouncement'");
        view = finder.findRequiredView(source, R.id.my_progress, "field 'myProgress'");
        target.myProgress = finder.castView(view, R.id.my_progress, "field 'myProgress'");
        // Only a listener is set here, and no field keeps this view.
        view = finder.findRequiredView(source, R.id.iv_return_image, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.wvAnnouncement = null;
        target.myProgress = null;
    }
}
