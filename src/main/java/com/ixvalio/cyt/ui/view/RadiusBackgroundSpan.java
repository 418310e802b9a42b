package com.ixvalio.cyt.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a small label: a rounded rectangle in bgColor behind text in textColor,
 * padded by the radius on both sides (the "自营" tag before goods names).
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final int radius;
    private int size;

    public RadiusBackgroundSpan(int bgColor, int textColor, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        size = (int) (paint.measureText(text, start, end) + 2 * radius);
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        RectF rect = new RectF(x, y + paint.ascent(), x + size, y + paint.descent());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(color);
    }
}
