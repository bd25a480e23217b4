// Stand-in for TSnackbar (com.androidadvance.topsnackbar), which no registry serves: a bar holding a
// TextView (id snackbar_text) laid over the top of the nearest FrameLayout at or above the given view.
package com.androidadvance.topsnackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melreza.group.R;

public final class TSnackbar {
    /** The bar stays until dismiss(); the app uses no other length. */
    public static final int LENGTH_INDEFINITE = -2;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout parent;
    private final FrameLayout bar;

    private TSnackbar(FrameLayout parent, CharSequence text) {
        this.parent = parent;
        bar = new FrameLayout(parent.getContext());
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        bar.addView(textView);
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        while (!(view instanceof FrameLayout)) {
            view = (View) view.getParent();
        }
        return new TSnackbar((FrameLayout) view, text);
    }

    /** The stand-in's bar has no action button, so there is nothing to colour. */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public View getView() {
        return bar;
    }

    public void show() {
        mainHandler.post(() -> parent.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)));
    }

    /** May be called from any thread. */
    public void dismiss() {
        mainHandler.post(() -> parent.removeView(bar));
    }
}
