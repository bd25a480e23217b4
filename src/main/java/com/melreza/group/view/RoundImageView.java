/*
 * Clips the ImageView's drawing to a rounded rectangle that is rebuilt in each onDraw, so any
 * drawable that is set appears with rounded corners.
 */
package com.melreza.group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melreza.group.util.Util;

/**
 * 圆形头像；设了圆角（dp）后改为圆角矩形
 */
public class RoundImageView extends ImageView {

    /** 小于 0 表示画成圆形 */
    private int mBorderRadius = -1;
    private final Path mPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderRadius(int borderRadius) {
        mBorderRadius = borderRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative radius uses half the shorter side. An 80×80 view becomes a circle, while a
        // 100×60 view gets radius 30 and fully rounded ends.
        float radius = mBorderRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : Util.dp2Px(getContext(), mBorderRadius);
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from applying to drawing after this view's own content.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
