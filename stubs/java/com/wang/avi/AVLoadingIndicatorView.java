// Stand-in for com.wang.avi.AVLoadingIndicatorView (com.wang.avi:library): not served at a version that fits this pre-AndroidX code.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: three dots pulsing one after another, redrawn every frame for as long as
 * the view is drawn (that is, while it is shown).
 */
public class AVLoadingIndicatorView extends View {

    private static final long PERIOD_MS = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultSize;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = Math.min(width, height) / 12;
        float maxRadius = Math.min((width - 4 * gap) / 6, height / 2);
        float y = getPaddingTop() + height / 2;
        float firstX = getPaddingLeft() + (width - 6 * maxRadius - 2 * gap) / 2 + maxRadius;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot shrinks and grows once a period, a third of a period after the previous one.
            float phase = ((now + i * PERIOD_MS / 3) % PERIOD_MS) / (float) PERIOD_MS;
            float scale = 0.3f + 0.7f * Math.abs(1 - 2 * phase);
            float x = firstX + i * (2 * maxRadius + gap);
            canvas.drawCircle(x, y, maxRadius * scale, paint);
        }
        postInvalidateOnAnimation();
    }
}
