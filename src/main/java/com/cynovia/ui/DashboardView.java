/*
 * Draws a grey 300° track, a blue arc over it whose sweep is the value clamped to 0–100 times 3
 * degrees, and the raw value as text. setRealTimeValue stores the value and calls invalidate, so
 * the next onDraw shows it.
 */
package com.cynovia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speed dial: a 300° arc for 0 to 100 MB/s, filled up to the current value, which is written in
 * the middle.
 */
public class DashboardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float realTimeValue;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRealTimeValue(float realTimeValue) {
        this.realTimeValue = realTimeValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side. The bounds are inset by one stroke so the
        // thick line stays inside the view, and the text is 1.5 strokes high.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        arcBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // Angles run clockwise from three o'clock, so a start at 120° with a 300° sweep ends at
        // 60° and leaves the gap at the bottom.
        canvas.drawArc(arcBounds, 120, 300, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
        // Example: 45 sweeps 135°. Values above 100 fill the whole track and negative ones draw no
        // blue, while the text still shows the raw value, such as "45.0 MB/S".
        canvas.drawArc(arcBounds, 120, 3 * Math.max(0, Math.min(realTimeValue, 100)), false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(stroke * 1.5f);
        canvas.drawText(realTimeValue + " MB/S", getWidth() / 2f, getHeight() / 2f + stroke, paint);
    }
}
