/*
 * Stand-in for the pwp calendar's bordered text view (com.pwp.borderText.BorderText), which no
 * registry serves: a TextView with a one-pixel frame in its text colour.
 */
package com.pwp.borderText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderText extends TextView {

    private final Paint border = new Paint();

    public BorderText(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        border.setColor(getCurrentTextColor());
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, border);
    }
}
