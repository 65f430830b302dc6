/*
 * Working replacement for the scratch view library com.clock.scratch (not served): an opaque mask
 * over the view beneath it, erased along a finger's drag. Only the members that the app uses.
 */
package com.clock.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The share erased is counted on a grid of small cells that the strokes cover, not read back from
 * pixels. It is reported through onProgress as it grows; at maxPercent the mask clears and
 * onCompleted is called.
 */
public class ScratchView extends View {
    private static final int MASK_COLOR = 0xffb0b0b0;

    public interface EraseStatusListener {
        void onProgress(int percent);

        void onCompleted(View view);
    }

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float eraseRadius;
    private final float cellSize;
    private Bitmap mask;
    private Canvas maskCanvas;
    private boolean[] erased = new boolean[0];
    private int columns;
    private int rows;
    private int erasedCount;
    private int percent;
    private int maxPercent = 100;
    private boolean cleared;
    private float lastX;
    private float lastY;
    private EraseStatusListener eraseStatusListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        eraseRadius = 12 * density;
        cellSize = 4 * density;
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(2 * eraseRadius);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setMaxPercent(int maxPercent) {
        this.maxPercent = maxPercent;
    }

    public void setEraseStatusListener(EraseStatusListener eraseStatusListener) {
        this.eraseStatusListener = eraseStatusListener;
    }

    /** Lifts the whole mask at once, without reporting progress. */
    public void clear() {
        cleared = true;
        invalidate();
    }

    /** Puts the full mask back, at 0 %. */
    public void reset() {
        cleared = false;
        percent = 0;
        erasedCount = 0;
        erased = new boolean[columns * rows];
        if (mask != null) {
            mask.eraseColor(MASK_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mask = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        columns = (int) Math.ceil(w / cellSize);
        rows = (int) Math.ceil(h / cellSize);
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!cleared && mask != null) {
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cleared || erased.length == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            erase(x, y, x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            erase(lastX, lastY, x, y);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void erase(float x0, float y0, float x1, float y1) {
        maskCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        int firstColumn = Math.max(0, (int) ((Math.min(x0, x1) - eraseRadius) / cellSize));
        int lastColumn = Math.min(columns - 1, (int) ((Math.max(x0, x1) + eraseRadius) / cellSize));
        int firstRow = Math.max(0, (int) ((Math.min(y0, y1) - eraseRadius) / cellSize));
        int lastRow = Math.min(rows - 1, (int) ((Math.max(y0, y1) + eraseRadius) / cellSize));
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                int cell = row * columns + column;
                if (!erased[cell] && distanceToStroke((column + 0.5f) * cellSize,
                        (row + 0.5f) * cellSize, x0, y0, x1, y1) <= eraseRadius) {
                    erased[cell] = true;
                    erasedCount++;
                }
            }
        }
        invalidate();
        int newPercent = erasedCount * 100 / erased.length;
        if (newPercent > percent) {
            percent = newPercent;
            if (eraseStatusListener != null) {
                eraseStatusListener.onProgress(percent);
            }
        }
        if (percent >= maxPercent) {
            clear();
            if (eraseStatusListener != null) {
                eraseStatusListener.onCompleted(this);
            }
        }
    }

    private static float distanceToStroke(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float length2 = dx * dx + dy * dy;
        float t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / length2));
        return (float) Math.hypot(px - x0 - t * dx, py - y0 - t * dy);
    }
}
