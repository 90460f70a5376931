/*
 * Replacement of the AnimDownloadProgressButton library, which no registry here serves, written
 * from the app's calls: a rounded button whose background fills with the progress of state 1.
 */
package com.xiaochen.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimDownloadProgressButton extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /** 0 idle, 1 in progress. */
    private int state;
    private float progress;

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * This stub jumps straight to the given progress, whereas the library animates the fill toward
     * it.
     */
    public void setProgressText(String text, float progress) {
        this.progress = progress;
        setText(text + " " + (int) progress + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        paint.setColor(isEnabled() ? Color.rgb(0x1E, 0x90, 0xFF) : Color.GRAY);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        if (state == 1) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100, getHeight());
            paint.setColor(Color.rgb(0x0B, 0x4F, 0x9C));
            canvas.drawRoundRect(bounds, radius, radius, paint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
