// Stand-in for the sticker library (not served by any registry here): only the members this app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Text laid out inside the sticker's drawable (the box), centred vertically. Without setDrawable
 * the box is a transparent 600 x 200 px one.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private String text = "";
    private Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;

    public TextSticker(Context context) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics());
        paint.setTextSize(maxTextSize);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.TRANSPARENT);
        box.setSize(600, 200);
        setDrawable(box);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /**
     * Shrinks the text size from the largest one until the laid-out text fits the box's height.
     */
    public void resizeText() {
        paint.setTextSize(maxTextSize);
        while (paint.getTextSize() > 1 && layout().getHeight() > getHeight()) {
            paint.setTextSize(paint.getTextSize() - 1);
        }
    }

    private StaticLayout layout() {
        return new StaticLayout(text, paint, getWidth(), align, 1f, 0f, false);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        StaticLayout layout = layout();
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
