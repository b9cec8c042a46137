package com.utility.ui.commonCtrl.flash;

import android.graphics.Canvas;

import com.utility.ui.IView;

/**
 * A timed effect on its view: from start(), each animation frame applies one frame (applyFrame,
 * reading getProgress) until the duration is over, then the listener hears onFinish. A view that
 * keeps its flash (setFlash) wraps its draw in beforeDraw and afterDraw.
 */
public abstract class BaseFlash implements Runnable {
	protected IView view;
	private IFlashListener listener;
	private long duration = 200;
	private long startTime;
	private boolean running = false;

	protected BaseFlash(IView view) {
		this.view = view;
		this.view.setFlash(this);
	}

	protected abstract void applyFrame();

	public final void setFlashListener(IFlashListener listener) {
		this.listener = listener;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	/** Elapsed part of the duration, from 0 to 1. */
	protected final float getProgress() {
		long elapsed = Math.min(duration, System.currentTimeMillis() - startTime);
		return duration <= 0 ? 1f : (float) elapsed / duration;
	}

	public final void start() {
		startTime = System.currentTimeMillis();
		running = true;
		if (listener != null) {
			listener.onStart();
		}
		view.postOnAnimation(this);
	}

	/** One frame; the last one, at the full duration, ends the effect. */
	@Override
	public final void run() {
		if (!running) {
			return;
		}
		applyFrame();
		if (System.currentTimeMillis() - startTime >= duration) {
			running = false;
			if (listener != null) {
				listener.onFinish();
			}
		} else {
			view.postOnAnimation(this);
		}
	}

	/** Pairs with afterDraw in the same draw pass. */
	public final void beforeDraw(Canvas canvas) {
		if (running) {
			canvas.save();
		}
	}

	public final void afterDraw(Canvas canvas) {
		if (running) {
			canvas.restore();
		}
	}
}
