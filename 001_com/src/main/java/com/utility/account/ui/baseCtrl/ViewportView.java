/*
 * An AbsoluteLayout that passes key events and edge-fade decisions to an IShowListener and can
 * reserve a title strip at the top. setShowListener reads titleView, so a title set afterwards
 * neither gets a nested content view below it nor reduces the listener's viewportHeight. Focus
 * state is kept here and passed to the listener on change and on attach.
 */
package com.utility.account.ui.baseCtrl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.utility.ui.UnitConverter;

public class ViewportView extends AbsoluteLayout {

	private IShowListener showListener;
	/**
	 * Either this view or, with a title, a nested ViewportView below it; it is what the listener
	 * receives in onAdded and onRemoved.
	 */
	private ViewportView contentView;
	private boolean state = false;
	private static final int titleHeight = UnitConverter.convertIn(60);
	private View titleView;

	public ViewportView(Context context) {
		super(context);
	}

	public ViewportView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewportView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Pushes one-pixel alpha layers on each edge that has more content beyond it. Strip i gets
		// alpha alphaStep*i, so the outermost line is the most transparent. The children then draw
		// and the save count taken before the layers is passed to restoreToCount.
		if (showListener != null && showListener.needAlpha()) {
			final int saveCount = canvas.getSaveCount();
			int count = 0;

			if (showListener.isHorizontal()) {

				final int width = canvas.getWidth();
				final int height = canvas.getHeight();

				// Only an edge with more content beyond it fades, so the first page keeps a sharp
				// leading edge and the last page a sharp trailing edge.
				if (!showListener.isFirstPage()) {

					for (int i = 0; i < DualLayoutConfig.alphaLevels; i++) {
						canvas.saveLayerAlpha(i, 0, i + 1, height, (int) (DualLayoutConfig.alphaStep * i), 1);
						count++;
					}
				}

				if (!showListener.isLastPage()) {
					for (int i = 0; i < DualLayoutConfig.alphaLevels; i++) {
						canvas.saveLayerAlpha(width - i - 1, 0, width - i, height, (int) (DualLayoutConfig.alphaStep * i), 1);
						count++;
					}

				}

			} else {

				final int width = canvas.getWidth();
				final int height = canvas.getHeight();

				if (!showListener.isFirstPage()) {

					for (int i = 0; i < DualLayoutConfig.alphaLevels; i++) {
						canvas.saveLayerAlpha(0, i, width, i + 1, (int) (DualLayoutConfig.alphaStep * i), 1);
						count++;
					}
				}

				if (!showListener.isLastPage()) {
					for (int i = 0; i < DualLayoutConfig.alphaLevels; i++) {
						canvas.saveLayerAlpha(0, height - i - 1, width, height - i, (int) (DualLayoutConfig.alphaStep * i), 1);
						count++;
					}
				}
			}

			super.dispatchDraw(canvas);

			canvas.restoreToCount(saveCount);
		} else {
			super.dispatchDraw(canvas);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// All keys go to the listener; with none set, false is returned without children seeing
		// the event.
		if (showListener != null) {
			return showListener.onKeyEvent(this, event);
		}
		return false;
	}

	public IShowListener getShowListener() {
		return showListener;
	}

	public boolean getState() {
		return state;
	}

	public void setShowListener(IShowListener listener) {
		// The new content view is added before the old listener is told and the old nested view
		// removed; this view itself is never removed. With a title, layout params must be set,
		// since the nested view is sized from them.
		ViewportView content;
		if (this.titleView != null) {
			content = new ViewportView(this.getContext());
			addView(content, new LayoutParams(getLayoutParams().width, getLayoutParams().height - titleHeight, 0, titleHeight));
		} else {
			content = this;
		}
		if (showListener != null) {
			this.showListener.onRemoved(contentView);
		}
		if (contentView != null && contentView != this) {
			removeView(contentView);
		}
		this.showListener = listener;
		contentView = content;
		if (showListener != null) {
			if (this.titleView != null) {
				showListener.getLayoutInfo().viewportHeight -= ViewportView.titleHeight;
			}
			this.showListener.onAdded(this.contentView, state);
		}
	}

	/**
	 * Reports with this view, not the nested content view.
	 */
	public void setState(boolean focused) {
		this.state = focused;
		if (this.showListener != null) {
			this.showListener.onFocusChanged(this, this.state);
		}
	}

	public void setTitleLayout(View titleView) {
		// Passing null only drops the reference; a title view already added stays in the layout.
		if (titleView != null) {
			if (this.titleView != null) {
				removeView(this.titleView);
			}
			addView(titleView);
			this.titleView = titleView;
		} else {
			this.titleView = null;
		}
	}
}
