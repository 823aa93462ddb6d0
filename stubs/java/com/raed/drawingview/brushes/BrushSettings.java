// Stand-in for the drawing view library (not served by any registry here): only the members this app calls.
package com.raed.drawingview.brushes;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BrushSettings {
    private static final float MAX_STROKE_WIDTH = 100;
    private int selectedBrush;
    private int color = Color.BLACK;
    private float selectedBrushSize = 0.2f;

    /**
     * Brush 4 is the eraser; every other brush draws with the colour.
     */
    public void setSelectedBrush(int brush) {
        selectedBrush = brush;
    }

    /**
     * A fraction (0..1) of the largest stroke width.
     */
    public void setSelectedBrushSize(float size) {
        selectedBrushSize = size;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The paint for a new stroke with the current settings (used by DrawingView).
     */
    public Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(Math.max(1, selectedBrushSize * MAX_STROKE_WIDTH));
        paint.setColor(color);
        if (selectedBrush == 4) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }
}
