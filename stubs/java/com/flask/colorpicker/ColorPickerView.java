// Stand-in for the colour picker library (not served by any registry here): only the members this app calls.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A flower of colour samples: density samples per ring, hues around each ring, paler rings towards
 * the centre. A touch selects the nearest sample and marks it; lifting the finger reports it.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER }

    private static final int RINGS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int density;
    private final OnColorSelectedListener listener;
    private int selected = -1;
    private int selectedColor;

    public ColorPickerView(Context context, int initialColor, int density, OnColorSelectedListener listener) {
        super(context);
        selectedColor = initialColor;
        this.density = density;
        this.listener = listener;
    }

    /**
     * The touched sample's colour, or the initial colour when none was touched.
     */
    public int getSelectedColor() {
        return selectedColor;
    }

    private int color(int i) {
        return Color.HSVToColor(new float[]{360f * (i % density) / density, (i / density + 1f) / RINGS, 1f});
    }

    /**
     * Centre x, y and radius of sample i; odd rings are turned half a step.
     */
    private float[] sample(int i) {
        int ring = i / density + 1;
        float step = Math.min(getWidth(), getHeight()) / 2f / (RINGS + 0.5f);
        float r = step * ring;
        double angle = 2 * Math.PI * (i % density + ring % 2 * 0.5) / density;
        return new float[]{getWidth() / 2f + (float) (r * Math.cos(angle)), getHeight() / 2f + (float) (r * Math.sin(angle)),
                Math.min(0.45f * step, 0.9f * (float) Math.PI * r / density)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize(600, widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < density * RINGS; i++) {
            float[] s = sample(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color(i));
            canvas.drawCircle(s[0], s[1], s[2], paint);
            if (i == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(s[0], s[1], s[2] + 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        double best = Double.MAX_VALUE;
        for (int i = 0; i < density * RINGS; i++) {
            float[] s = sample(i);
            double d = Math.hypot(e.getX() - s[0], e.getY() - s[1]);
            if (d < best) {
                best = d;
                selected = i;
            }
        }
        selectedColor = color(selected);
        invalidate();
        if (e.getActionMasked() == MotionEvent.ACTION_UP) listener.onColorSelected(selectedColor);
        return true;
    }
}
