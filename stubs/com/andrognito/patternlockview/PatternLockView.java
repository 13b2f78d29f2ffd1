/*
 * Touches flow from onTouchEvent through hitAlong, which samples the finger's path in steps of an
 * eighth of the smaller cell side, into hit, which marks a dot in selected and appends it to
 * pattern. Listeners get copies of pattern, so later joins do not change a list already handed
 * out. onDraw joins the chosen dots with lines, and while drawing is set it adds a trailing line
 * to the last touch point. The grid is always three by three.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import patternlistener.PatternLockListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pattern lock library, which no registry serves: a small working view written
 * from its callers. It draws a 3x3 grid of dots; a touch drag joins the dots it passes (onStarted
 * on the first, onProgress as dots join, onComplete with the pattern on release). View modes: 0
 * correct, 2 wrong (drawn in another colour).
 */
public class PatternLockView extends View {
    private static final int MODE_CORRECT = 0;
    public static final int MODE_WRONG = 2;
    private final List<PatternLockListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[] selected = new boolean[9];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_CORRECT;
    private boolean drawing = false;
    private float lastX;
    private float lastY;

    /**
     * The attribute set is only passed to View; no pattern attributes such as dot count or colours
     * are read here, unlike the library, which reads its styled attributes in its constructor.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Adds a listener.
     */
    public void addPatternLockListener(PatternLockListener listener) {
        listeners.add(listener);
    }

    /**
     * Clears the pattern and returns to the normal mode.
     */
    public void clearPattern() {
        clearDots();
        mode = MODE_CORRECT;
        invalidate();
        for (PatternLockListener listener : listeners)
            listener.onCleared();
    }

    public void setViewMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    private void clearDots() {
        pattern.clear();
        for (int i = 0; i < selected.length; i++)
            selected[i] = false;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /**
     * Joins the dot under the point, if any; a dot is hit within a third of a cell of its centre.
     */
    private void hit(float x, float y) {
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (column < 0 || column > 2 || row < 0 || row > 2 || selected[row * 3 + column])
            return;
        if (Math.abs(x - centerX(column)) > cellWidth() / 3 || Math.abs(y - centerY(row)) > cellHeight() / 3)
            return;
        selected[row * 3 + column] = true;
        pattern.add(new Dot(row, column));
        if (pattern.size() == 1) {
            for (PatternLockListener listener : listeners)
                listener.onStarted();
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockListener listener : listeners)
            listener.onProgress(progress);
    }

    /**
     * Walks the segment from the last point in small steps, so dots passed between two touch
     * events join as well.
     */
    private void hitAlong(float x, float y) {
        float step = Math.max(1f, Math.min(cellWidth(), cellHeight()) / 8);
        int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / step);
        for (int i = 1; i <= steps; i++)
            hit(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
        lastX = x;
        lastY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearDots();
                mode = MODE_CORRECT;
                drawing = true;
                lastX = event.getX();
                lastY = event.getY();
                hit(lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++)
                    hitAlong(event.getHistoricalX(i), event.getHistoricalY(i));
                hitAlong(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                hitAlong(event.getX(), event.getY());
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockListener listener : listeners)
                        listener.onComplete(complete);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(cellWidth(), cellHeight());
        pathPaint.setColor(mode == MODE_WRONG ? 0xFFFF5252 : Color.WHITE);
        pathPaint.setStrokeWidth(size / 20);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), lastX, lastY, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = selected[row * 3 + column];
                dotPaint.setColor(on && mode == MODE_WRONG ? 0xFFFF5252 : Color.WHITE);
                canvas.drawCircle(centerX(column), centerY(row), size * (on ? 0.12f : 0.06f), dotPaint);
            }
        }
    }

    /**
     * A dot of the grid, by row and column (0 to 2).
     */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
