// Stand-in for the sticker library (not served by any registry here): only the members this app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over its children. A tap selects a sticker, two taps within the double-tap
 * timeout on the same one report a double tap, a drag moves it; the current sticker shows the
 * icons at its corners and a touch on one runs the icon's event.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> unplaced = new ArrayList<>();
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private OnStickerOperationListener listener;
    private Sticker current, lastTapped;
    private BitmapStickerIcon touchedIcon;
    private boolean locked, constrained, moved;
    private float downX, downY;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * position is accepted, but every sticker is placed centred in the view (scaled down to fit),
     * or once the view is laid out when it has no size yet. The sticker becomes the current one.
     */
    public void addSticker(Sticker sticker, int position) {
        stickers.add(sticker);
        if (getWidth() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /**
     * Swaps the current sticker for the given one, centred where the current one is and with its
     * scale and mirroring. Returns false when there is no current sticker.
     */
    public boolean replace(Sticker sticker) {
        if (current == null) return false;
        float[] c = {current.getWidth() / 2f, current.getHeight() / 2f, sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        current.matrix.mapPoints(c);
        sticker.matrix.set(current.matrix);
        sticker.matrix.postTranslate(c[0] - c[2], c[1] - c[3]);
        if (unplaced.remove(current)) unplaced.add(sticker);
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
        return true;
    }

    public void removeCurrentSticker() {
        Sticker sticker = current;
        if (sticker == null) return;
        stickers.remove(sticker);
        unplaced.remove(sticker);
        current = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        unplaced.clear();
        current = null;
        invalidate();
    }

    /**
     * A locked view ignores touches and hides the icons.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Keeps stickers inside the view while they are dragged.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    private void place(Sticker sticker) {
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) return;
        for (Sticker sticker : unplaced) place(sticker);
        unplaced.clear();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (current == null || locked) return;
        for (BitmapStickerIcon icon : icons) {
            float[] p = iconCenter(icon);
            icon.draw(canvas, p[0], p[1]);
        }
    }

    private float[] iconCenter(BitmapStickerIcon icon) {
        float[] p = {icon.gravity == BitmapStickerIcon.LEFT_TOP ? 0 : current.getWidth(),
                icon.gravity == BitmapStickerIcon.RIGHT_BOTOM ? current.getHeight() : 0};
        current.matrix.mapPoints(p);
        return p;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (current == null) return null;
        for (BitmapStickerIcon icon : icons) {
            float[] p = iconCenter(icon);
            if (Math.hypot(x - p[0], y - p[1]) <= BitmapStickerIcon.RADIUS) return icon;
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !locked && e.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(e.getX(), e.getY()) != null || findSticker(e.getX(), e.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked || e.getActionMasked() != MotionEvent.ACTION_DOWN && current == null) return false;
        float x = e.getX(), y = e.getY();
        // This stub follows a single pointer only, and extra pointers are ignored; the library
        // also zooms and rotates the current sticker with a two-finger gesture.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                touchedIcon = findIcon(x, y);
                if (touchedIcon == null) current = findSticker(x, y);
                invalidate();
                if (current == null) return false;
                downMatrix.set(current.matrix);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) break;
                moved = true;
                if (touchedIcon != null) {
                    touchedIcon.event.onActionMove(this, e);
                } else {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) constrain();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Sticker sticker = current;
                if (touchedIcon != null) {
                    touchedIcon.event.onActionUp(this, e);
                } else if (listener == null) {
                    break;
                } else if (moved) {
                    listener.onStickerDragFinished(sticker);
                } else if (sticker == lastTapped && e.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapped = null;
                    listener.onStickerDoubleTapped(sticker);
                } else {
                    lastTapped = sticker;
                    lastTapTime = e.getEventTime();
                    listener.onStickerClicked(sticker);
                }
                break;
        }
        return true;
    }

    private void constrain() {
        RectF r = new RectF(0, 0, current.getWidth(), current.getHeight());
        current.matrix.mapRect(r);
        float dx = r.left < 0 ? -r.left : r.right > getWidth() ? getWidth() - r.right : 0;
        float dy = r.top < 0 ? -r.top : r.bottom > getHeight() ? getHeight() - r.bottom : 0;
        current.matrix.postTranslate(dx, dy);
    }

    /**
     * Scales the current sticker about its centre so its corner follows the finger.
     */
    void zoomCurrentSticker(MotionEvent e) {
        // Only the scale changes here; the library's zoom icon also turns the sticker to follow
        // the finger.
        float[] p = {current.getWidth() / 2f, current.getHeight() / 2f, current.getWidth(), current.getHeight()};
        downMatrix.mapPoints(p);
        float scale = (float) (Math.hypot(e.getX() - p[0], e.getY() - p[1]) / Math.hypot(p[2] - p[0], p[3] - p[1]));
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, p[0], p[1]);
    }

    void reportZoomFinished() {
        if (listener != null) listener.onStickerZoomFinished(current);
    }

    void flipCurrentSticker() {
        current.matrix.preScale(-1, 1, current.getWidth() / 2f, current.getHeight() / 2f);
        if (listener != null) listener.onStickerFlipped(current);
        invalidate();
    }
}
