/*
 * Animates an IView placed by AbsoluteLayout params from where it is now toward a target position,
 * and optionally a target size. The constructors capture the start values and deltas once. On each
 * frame, applyFrame scales those deltas by getProgress and writes the params back.
 */
package com.utility.ui.commonCtrl.flash;

import android.widget.AbsoluteLayout;

import com.utility.ui.IView;

public final class MoveFlash extends BaseFlash {
	
	private int startX;
	private int startY;
	private int deltaX;
	private int deltaY;
	
	private boolean resize = false;
	private int startWidth;
	private int startHeight;
	private int deltaWidth;
	private int deltaHeight;
	
	public MoveFlash(IView _view, int _x, int _y) {
		super(_view);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getMLayoutParams();
		startX = lp.x;
		startY = lp.y;
		deltaX = _x - startX;
		deltaY = _y - startY;
	}
	
	/**
	 * Resize mode tracks the view's centre rather than its corner, so the view grows or shrinks
	 * around a moving centre. For example, moving from x 100, width 40 to x 200, width 80 gives
	 * startX 120 and deltaX 120.
	 */
	public MoveFlash(IView _view, int _x, int _y, int _w, int _h) {
		super(_view);
		resize = true;
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getMLayoutParams();
		startWidth = lp.width;
		startHeight = lp.height;
		deltaWidth = _w - startWidth;
		deltaHeight = _h - startHeight;
		startX = lp.x + lp.width/2;
		startY =lp.y + lp.height/2;
		deltaX = _x + _w/2 - startX;
		deltaY = _y + _h/2 - startY;
	}
	
	@Override
	protected final void applyFrame() {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getMLayoutParams();
		float scale = getProgress();
		if (resize) {
			lp.width = (int) (startWidth + scale * deltaWidth);
			lp.height = (int) (startHeight + scale * deltaHeight);
			// Subtracting half of the width just computed turns the centre back into a left edge.
			// At progress 0.5 the example gives width 60 and x = 120 + 60 - 30 = 150.
			lp.x = (int) (startX + scale * deltaX-lp.width/2);
			lp.y = (int) (startY + scale * deltaY-lp.height/2);
		} else {
			lp.x = (int) (startX + scale * deltaX);
			lp.y = (int) (startY + scale * deltaY);
		}
		view.setMLayoutParams(lp);
	}
	
}
