// Stand-in for the drawing view library (not served by any registry here): only the members this app calls.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.raed.drawingview.brushes.BrushSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Finger strokes drawn on a transparent layer over the view's background; eraser strokes clear
 * the layer so the background shows. Each stroke is one undo step.
 */
public class DrawingView extends View {
    private final BrushSettings brushSettings = new BrushSettings();
    private final List<Pair<Path, Paint>> strokes = new ArrayList<>();
    private final List<Pair<Path, Paint>> undone = new ArrayList<>();
    private boolean undoAndRedoEnable;
    private OnDrawListener onDrawListener;

    /** Told when a finger stroke has been drawn. */
    public interface OnDrawListener {
        void onDraw();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUndoAndRedoEnable(boolean enable) {
        undoAndRedoEnable = enable;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        onDrawListener = listener;
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    public void undo() {
        if (undoAndRedoEnable && !strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (undoAndRedoEnable && !undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    public boolean isUndoStackEmpty() {
        return strokes.isEmpty();
    }

    public boolean isRedoStackEmpty() {
        return undone.isEmpty();
    }

    public void clear() {
        strokes.clear();
        undone.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        for (Pair<Path, Paint> stroke : strokes) canvas.drawPath(stroke.first, stroke.second);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(e.getX(), e.getY());
            strokes.add(new Pair<>(path, brushSettings.newStrokePaint()));
            undone.clear();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Path path = strokes.get(strokes.size() - 1).first;
            for (int i = 0; i < e.getHistorySize(); i++) path.lineTo(e.getHistoricalX(i), e.getHistoricalY(i));
            path.lineTo(e.getX(), e.getY());
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && onDrawListener != null) {
            onDrawListener.onDraw();
        }
        invalidate();
        return true;
    }
}
