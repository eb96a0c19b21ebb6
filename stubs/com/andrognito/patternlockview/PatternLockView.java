// Stand-in for com.andrognito.patternlockview.PatternLockView (not served by any registry here):
// a plain working 3x3 pattern view. It draws 9 dots and the path; a touch down or move over a dot
// adds that dot once; listeners get onStarted on down, onProgress on each new dot, onComplete on
// up (when a dot was hit) and onCleared from clearPattern; setInputEnabled(false) ignores touches.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    /** One of the 9 dots; its id is row * 3 + column. */
    public static class Dot {
        private static final Dot[] DOTS = new Dot[9];

        static {
            for (int i = 0; i < 9; i++) {
                DOTS[i] = new Dot(i / 3, i % 3);
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * 3 + column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inputEnabled = true;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * Apart from passing attrs to View, this stub ignores them and uses a fixed 3x3 grid and fixed
     * colours. The library instead reads its own XML attributes, such as dot count, colours and
     * path width.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square unless the layout fixes the height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = width;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    // Dot centres: the view's width and height split into a 3x3 grid, each dot at the centre of its cell.
    private float centreX(int column) {
        return getWidth() * (column + 0.5f) / 3f;
    }

    private float centreY(int row) {
        return getHeight() * (row + 0.5f) / 3f;
    }

    private float dotRadius() {
        return Math.min(getWidth(), getHeight()) / 3f / 10f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotRadius();
        pathPaint.setStrokeWidth(radius / 2f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centreX(from.getColumn()), centreY(from.getRow()), centreX(to.getColumn()), centreY(to.getRow()), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centreX(last.getColumn()), centreY(last.getRow()), fingerX, fingerY, pathPaint);
        }
        for (Dot dot : Dot.DOTS) {
            boolean selected = pattern.contains(dot);
            dotPaint.setColor(selected ? pathPaint.getColor() : Color.GRAY);
            canvas.drawCircle(centreX(dot.getColumn()), centreY(dot.getRow()), selected ? radius * 1.5f : radius, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                touchAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touchAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return false;
                }
                touchAt(event.getX(), event.getY());
                drawing = false;
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(done);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                pattern.clear();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void touchAt(float x, float y) {
        fingerX = x;
        fingerY = y;
        invalidate();
        float hitRadius = Math.min(getWidth(), getHeight()) / 3f / 3f;
        for (Dot dot : Dot.DOTS) {
            if (!pattern.contains(dot) && Math.hypot(x - centreX(dot.getColumn()), y - centreY(dot.getRow())) <= hitRadius) {
                pattern.add(dot);
                List<Dot> progress = new ArrayList<>(pattern);
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onProgress(progress);
                }
                return;
            }
        }
    }
}
