/* Small working replacement for the maker's round image view with a ring (not served). */
package com.u1city.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/** A circular image with a white ring round it. */
public class RoundedImageViewExcircle extends RoundedImageView {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageViewExcircle(Context context) {
        super(context);
        init();
    }

    public RoundedImageViewExcircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected float radius(float width, float height) {
        return Math.min(width, height) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - ring.getStrokeWidth() / 2, ring);
    }
}
