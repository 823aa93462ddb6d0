// Stand-in for the sticker library (not served by any registry here): only the members this app calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn at a corner of the current sticker; a touch on it runs its event.
 */
public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTOM = 3;
    static final int RADIUS = 30;
    final int gravity;
    StickerIconEvent event;
    private final Drawable drawable;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }

    void draw(Canvas canvas, float x, float y) {
        drawable.setBounds((int) x - RADIUS, (int) y - RADIUS, (int) x + RADIUS, (int) y + RADIUS);
        drawable.draw(canvas);
    }
}
