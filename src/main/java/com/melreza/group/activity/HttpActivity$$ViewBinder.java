/*
 * Wires HttpActivity's annotated fields to views in its layout. bind looks each id up in the given
 * source, casts the view to the field's type and stores it on the target, and routes taps on the
 * return image to the target's onClick. unbind clears the same three fields.
 */
package com.melreza.group.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.group.R;

public class HttpActivity$$ViewBinder<T extends HttpActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_progress, "field 'progressbar'");
        target.progressbar = finder.castView(view, R.id.my_progress, "field 'progressbar'");
        view = finder.findRequiredView(source, R.id.iv_return_image, "field 'ivReturnImage' and method 'onClick'");
        target.ivReturnImage = finder.castView(view, R.id.iv_return_image, "field 'ivReturnImage'");
        // The debouncing listener ignores a tap that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.deal_web, "field 'dealWeb'");
        target.dealWeb = finder.castView(view, R.id.deal_web, "field 'dealWeb'");
    }

    @Override
    public void unbind(T target) {
        target.progressbar = null;
        target.ivReturnImage = null;
        target.dealWeb = null;
    }
}
