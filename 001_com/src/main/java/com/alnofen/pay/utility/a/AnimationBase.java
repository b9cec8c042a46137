/*
 * Runs a timed animation on an IView2, one frame per draw. start() records the start time, sets a
 * 200 ms default duration and a default interpolator, fires onAnimationStart and invalidates the
 * view. Each later draw() applies a frame through the subclass's applyFrame, which reads
 * getProgress, and then either posts another invalidate or ends the run and fires onAnimationEnd.
 * While running, draw restores the canvas state that saveCanvas saved, so saveCanvas must be
 * called first on the same canvas.
 */
package com.alnofen.pay.utility.a;

import android.graphics.Canvas;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.alnofen.pay.utility.ui.IView2;

public abstract class AnimationBase {

    /** {@link android.view.animation.Interpolator} */
    private Interpolator interpolator;
    /** 动画时长 */
    private long duration = -1;
    /** 动画开始时间 */
    private long startTime;
    /** 目标View */
    protected IView2 view;
    protected AnimationBase(IView2 view) {
        this.view = view;
        this.view.setBackground(this);
    }

    /**
     * 应用动画帧画面 ，由子类实现
     */
    protected abstract void applyFrame();

    // Sets the animation duration in milliseconds; a negative value falls back to 200 ms on start.
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void draw(Canvas canvas) {
        if (this.running) {
            canvas.restore();
            this.applyFrame();
            // applyFrame runs before this check, so the frame that ends the run is still drawn.
            if ((this.duration <= System.currentTimeMillis() - this.startTime)) {
                this.running = false;
                if (this.listener != null) {
                    this.listener.onAnimationEnd();
                }
            } else {
                this.view.postInvalidate();
            }
        }
    }

    private AnimationListener listener;

    public final void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * 获取动画播放进度
     */
    protected final float getProgress() {
        long animationNow = System.currentTimeMillis() - startTime;
        // Elapsed time is capped at duration, which keeps progress at most 1: with 200 ms, 50 ms
        // elapsed gives 0.25 and 350 ms gives 1.0.
        animationNow = Math.min(duration, animationNow);

        return (float) animationNow / duration;
    }

    public final void saveCanvas(Canvas canvas) {
        if (this.running) {
            canvas.save();
        }
    }


    private boolean running = false;

    public final void start() {
        startTime = System.currentTimeMillis();
        running = true;
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        if (duration < 0) {
            duration = 200;
        }
        if (listener != null) {
            listener.onAnimationStart();
        }
        this.view.postInvalidate();
    }
}
