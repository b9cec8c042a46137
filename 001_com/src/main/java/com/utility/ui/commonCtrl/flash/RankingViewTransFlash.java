/*
 * Interpolates the position, and in scaled mode the size, of an IView placed by AbsoluteLayout
 * params, and can report completion through a FinishCallBack. The constructors fix the start
 * values and deltas. Each applyFrame recomputes the layout from getProgress and writes the params
 * back before any callback runs.
 */
package com.utility.ui.commonCtrl.flash;

import android.widget.AbsoluteLayout;

import com.utility.ui.IView;

public final class RankingViewTransFlash extends BaseFlash {
	
	private int startX;
	private int startY;
	private int deltaX;
	private int deltaY;
	
	private boolean scaled = false;
	private int startWidth;
	private int startHeight;
	private int deltaWidth;
	private int deltaHeight;
	private FinishCallBack callback;
	public RankingViewTransFlash(IView _view, int _x, int _y) {
		super(_view);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getMLayoutParams();
		startX = lp.x;
		startY = lp.y;
		deltaX = _x - startX;
		deltaY = _y - startY;
	}
	
	/**
	 * Scaled mode stores centres. For example, moving from y 50, height 20 to y 10, height 60
	 * gives startY 60 and deltaY = 10 + 30 - 60 = -20.
	 */
	public RankingViewTransFlash(IView _view, int _x, int _y, int _w, int _h) {
		super(_view);
		scaled = true;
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
		if (scaled) {
			lp.width = (int) (startWidth + scale * deltaWidth);
			lp.height = (int) (startHeight + scale * deltaHeight);
			// Half of the updated width and height is subtracted to turn the interpolated centre
			// back into the top-left corner that AbsoluteLayout uses.
			lp.x = (int) (startX + scale * deltaX-lp.width/2);
			lp.y = (int) (startY + scale * deltaY-lp.height/2);
		} else {
			lp.x = (int) (startX + scale * deltaX);
			lp.y = (int) (startY + scale * deltaY);
		}
		view.setMLayoutParams(lp);
		// This runs after setMLayoutParams, so the callback sees the final placement. It fires on
		// every frame whose progress is at least 1, and never while no callback has been set.
		if(callback!=null && scale>=1f){
			callback.onFinish();
		}
	}
	
	public final void setCallback(FinishCallBack callBack) {
		this.callback = callBack;
	}
	
	public interface FinishCallBack{
		void onFinish();
	}
	
}
