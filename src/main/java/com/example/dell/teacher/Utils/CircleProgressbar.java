/*
 * Draws a filled inner disc, an outline ring and a clockwise progress arc that starts at the top,
 * and animates the arc from 0 to 100 over a set duration. reStart resets progress and posts a
 * Runnable on the view's queue. Each run adds one step, tells the listener with its what tag,
 * redraws and reposts itself after timeMillis / 100 ms, until progress passes 100. The colour,
 * width and type setters redraw at once. setTimeMillis only changes the delay of later postings.
 */
package com.example.dell.teacher.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：在设定的时间内从0走到100，每走一步告诉监听者。
 */
public class CircleProgressbar extends View {

    public enum ProgressType {
        /** 从0到100 */
        COUNT
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private int outLineColor = Color.BLACK;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private ProgressType mProgressType = ProgressType.COUNT;
    /**
     * Total run time in ms, spread over 100 steps; the default 3000 gives 30 ms per step. Integer
     * division makes any value under 100 a zero delay.
     */
    private long timeMillis = 3000;
    /**
     * Current step, from 0 to 100. onDraw sweeps 360 * progress / 100 degrees, so 25 gives 90.
     */
    private int progress;
    /**
     * Caller-chosen tag passed back with each onProgress call, so one listener can tell several
     * bars apart.
     */
    private int listenerWhat;
    private OnCountdownProgressListener mCountdownProgressListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    private final Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Dropping any pending copy first leaves at most one queued run.
            removeCallbacks(this);
            progress++;
            // Steps 1 to 100 each notify and redraw. The run that would reach 101 clamps back to
            // 100 and posts nothing more, which ends the animation.
            if (progress <= 100) {
                if (mCountdownProgressListener != null) {
                    mCountdownProgressListener.onProgress(listenerWhat, progress);
                }
                invalidate();
                postDelayed(this, timeMillis / 100);
            } else {
                progress = 100;
            }
        }
    };

    public CircleProgressbar(Context context) {
        super(context);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.mProgressType = progressType;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.mCountdownProgressListener = listener;
    }

    /** 从头开始走 */
    public void reStart() {
        // Cancelling the queued step before posting the first one means a restart mid-run does not
        // leave two chains stepping at once.
        progress = 0;
        removeCallbacks(progressChangeTask);
        postDelayed(progressChangeTask, timeMillis / 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fits the shorter side and is centred in the view.
        int size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(inCircleColor);
        // The fill stops one full line width inside the edge, so the ring's stroke covers its rim.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - progressLineWidth, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setColor(outLineColor);
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - progressLineWidth / 2f, mPaint);
        mPaint.setColor(progressColor);
        float half = progressLineWidth / 2f;
        // Bounds inset by half the stroke width put the arc on the same path as the outline ring,
        // drawn over it.
        mArcRect.set(getWidth() / 2f - radius + half, getHeight() / 2f - radius + half,
                getWidth() / 2f + radius - half, getHeight() / 2f + radius - half);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; progress 100 draws the
        // full circle.
        canvas.drawArc(mArcRect, -90, 360 * progress / 100f, false, mPaint);
    }
}
