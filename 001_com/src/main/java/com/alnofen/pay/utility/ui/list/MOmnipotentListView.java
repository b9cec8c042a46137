/*
 * Shows adapter-supplied IView items as a vertical or horizontal list inside an absolute layout,
 * moved by D-pad keys, with an optional shared focus frame and shadow that slide between items by
 * translation. The inner Builder collects the configuration, and its apply must run before any
 * layout or key handling, because every geometry helper reads mListAttrEx and mItemAttr. A key
 * press goes from dispatchKeyEvent to onKeyCode, which picks the new index, updates mPanelOffset
 * and starts the Scroller. computeScroll then scrolls, detaches items that left the viewport into
 * mRecycler's free pool, and fills newly visible positions through makeAndAddView. mFocusedIndex,
 * mPanelOffset and the focus-frame offsets are shared state that layout, key handling, removal and
 * restore code all read and rewrite.
 */
package com.alnofen.pay.utility.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.Scroller;

import com.utility.ui.IView;
import com.alnofen.pay.utility.ui.Util;
import com.alnofen.pay.utils.PayDefine;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.Serializable;
import java.util.Iterator;

public class MOmnipotentListView extends MAbsListView {

	/**
	 * Scroll duration in milliseconds for a first key press; dispatchKeyEvent copies it into
	 * mScrollTime.
	 */
	private static final int DEFAULT_SCROLL_TIME = 200;

	/**
	 * Used two ways: as the scroll duration while a key repeats, and as the minimum gap in
	 * milliseconds between two handled key-down events, so faster presses and repeats are
	 * swallowed.
	 */
	private static final int LONG_PRESS_SCROLL_TIME = 100;

	/**
	 * Created in initView; its apply writes all configuration into this view.
	 */
	Builder mBuilder;

	/**
	 * Shared focus frame. It is given item 0's rectangle and is then placed only through
	 * translation by mFocusOffsetX and mFocusOffsetY.
	 */
	private IView mFocusView;

	/**
	 * Shadow drawn around the focus frame; mAnimatorListener hides it while the frame is moving.
	 */
	private IView mShadowView;

	/**
	 * Item size, paddings, fontSize and isSelfScale; every position helper reads it, so it must be
	 * set through the Builder before layout.
	 */
	private ItemAttr mItemAttr;

	/**
	 * Extra padding around an item rectangle that gives the focus frame's bounds.
	 */
	private ItemAttr mFocusAttr;

	/**
	 * Extra padding added on top of the focus frame's bounds to give the shadow's bounds.
	 */
	private ItemAttr mShadowAttr;

	/**
	 * Copy of the list attributes plus columns and rows. setAdapter sets rows (vertical) or
	 * columns (horizontal) to the item count, while the other stays 1.
	 */
	private ListAttrEx mListAttrEx;

	/**
	 * Translation of the focus frame from item 0's frame position, in layout units; kept in step
	 * with the focused item and mPanelOffset.
	 */
	private int mFocusOffsetX;

	private int mFocusOffsetY;
	
	/**
	 * Offset added to every focus and shadow rectangle, on top of the item's own position.
	 */
	private int mGlobalViewX;
	
	private int mGlobalViewY;
	
	/**
	 * When true, RIGHT moves to index+1 even from the last column; when false, RIGHT stops at the
	 * end of the row.
	 */
	private boolean mCursorRightDown;
	
	/**
	 * When true, LEFT moves to index-1 and steps past mSetSkip entries even from column 0; when
	 * false, LEFT stays within the row and does not consult mSetSkip.
	 */
	private boolean mCursorLeftUp;
	
	/**
	 * Passed to translateOffset: true puts the target row at the top of the viewport, false lets
	 * it rest at the bottom.
	 */
	private boolean mTranslateTo;
	
	/**
	 * Filter mode: ENTER marks the focused item selected and reports a click. It also turns off
	 * the minimum-index selection handling in setMFocus and on UP.
	 */
	private boolean mIsFilter;
	
	/**
	 * The item at this index is marked selected while the focused index lies below it.
	 */
	private int mMinSelectedIndex;
	
	/**
	 * Turns on the selected-state handling tied to mMinSelectedIndex and mIsFilter.
	 */
	private boolean mCanSelected;
	
	/**
	 * Set through Builder.setFocusView; when false, every frame placement and animation is
	 * skipped.
	 */
	private boolean mUseGlobalFocus;
	
	private boolean mUseGlobalShadow;
	
	/**
	 * Drives animated scrolling; computeScroll polls it and applies each step.
	 */
	private Scroller mScroller;
	
	/**
	 * Duration that onKeyCode passes to startScroll; set per key event to 200 or 100 ms.
	 */
	private int mScrollTime;
	
	/**
	 * Time of the last key-down handed to onKeyCode; used to throttle the next one.
	 */
	private long mTimeMillis;

	/**
	 * Shared by every Y translation of the focus frame: the shadow is hidden while the frame moves
	 * and shown again at the end, but only if the list still holds focus.
	 */
	private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
		
		@Override
		public void onAnimationStart(Animator animation) {
			showShadowView(false);
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			if (hasMFocus()) {
				showShadowView(true);
			}
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {
			
		}
	};
	
	/**
	 * One linear interpolator serves the Scroller and every frame animation, giving constant
	 * speed.
	 */
	LinearInterpolator mInterpolator = new LinearInterpolator();

	/**
	 * Posted with a 20 ms delay and removed before each post, so a burst of data changes results
	 * in a single rebind.
	 */
	private Runnable mRefreshAction = new Runnable() {

		@Override
		public void run() {
			refreshItems();
		}
		
	};

	public MOmnipotentListView(Context context) {
		super(context);
		initView();
	}
	
	public MOmnipotentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public MOmnipotentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Called by every constructor; the Scroller is created once, with the linear interpolator.
	 */
	private void initView() {
		mBuilder = new Builder(this);
		if (mScroller == null) {
			mScroller = new Scroller(getContext(), mInterpolator);
		}
	}

	/**
	 * Returns the single Builder made in initView; callers set values on it and call apply.
	 */
	public Builder getBuilder() {
		return mBuilder;
	}

	/**
	 * Sizes the list axis to the item count, drops every recycled and attached view, then lays out
	 * synchronously. mInLayout is held true during layoutChildren so that requestLayout calls from
	 * adding children are swallowed. A restored mPanelOffset above zero is then applied with an
	 * immediate scrollTo.
	 */
	@Override
	protected void setAdapter(IAdapter adapter) {
		if (mListAttrEx.mOrientation == ListAttr.Orientation.VERTICAL) {
			mListAttrEx.rows = adapter.getCount();
		} else {
			mListAttrEx.columns = adapter.getCount();
		}
		
		mAdapter = adapter;
		mRecycler.clear();
		removeAllViewsInLayout();
		// Clears the inherited focus flag; Builder.apply calls setMFocus afterwards when focus is
		// wanted.
		isFocused = false;
		
		mInLayout = true;
		layoutChildren();
		mInLayout = false;
		if (mPanelOffset > 0) {
			switch (mListAttrEx.mOrientation) {
			case VERTICAL:
				this.scrollTo(0, Util.convertIn(mPanelOffset));
				break;
			case HORIZONTAL:
				this.scrollTo(Util.convertIn(mPanelOffset), 0);
				break;
			}
			invalidate();
		}
	}

	/**
	 * Set when a data change arrives during a scroll or a long press; computeScroll performs the
	 * postponed refresh once the scroller stops and no long press is active.
	 */
	private boolean mNotifyDataChanged = false;

	/**
	 * True while a key auto-repeats; refreshes wait until the key goes up.
	 */
	private boolean mLongPress = false;
	
	/**
	 * With no attached children, it builds the visible items from scratch around mFocusedIndex.
	 * With children, it detaches them all, marks every used view free and refills from the focused
	 * row, so existing views are reattached rather than recreated. mBlockLayoutRequests is raised
	 * for the duration and cleared only if this call raised it, so nested calls keep the outer
	 * block.
	 */
	@Override
	protected void layoutChildren() {
		final boolean blockLayoutRequests = mBlockLayoutRequests;
		if (!blockLayoutRequests) {
			mBlockLayoutRequests = true;
		}

		try {
			super.layoutChildren();

			if (null != mAdapter && mAdapter.getCount() > 0) {
				final int childrenCount = getChildCount();
				if (childrenCount == 0) {
					// A nonzero focus index is restored state, so the frame is placed and the list
					// scrolled before filling.
					if (mFocusedIndex != 0) {
						int mFocusPos = mFocusedIndex;

						// With no saved offset, translateOffset picks one and the list jumps there
						// without animation.
						if (mPanelOffset == 0) {
							translateToItem(mFocusedIndex, false);
						} else {
							switch (mListAttrEx.mOrientation) {
							case VERTICAL:
								// Frame Y is the focused row's top minus the saved offset: index
								// 5, height 100, gap 10 and offset 330 give 550 - 330 = 220.
								mFocusOffsetY = mFocusedIndex * (mItemAttr.height + mListAttrEx.gap) - mPanelOffset;
								mFocusOffsetX = 0;
								break;
							case HORIZONTAL:
								mFocusOffsetX = mFocusedIndex * (mItemAttr.width + mListAttrEx.gap) - mPanelOffset;
								mFocusOffsetY = 0;
								break;
							}						
							animator(mFocusOffsetX, mFocusOffsetY);
						}
						fillChildView(mFocusPos);
					} else {
						// Focus at index 0 only needs a forward fill from the start.
						switch (mListAttrEx.mOrientation) {
						case VERTICAL:
							fillDown(mFocusedIndex, nextTop(mFocusedIndex));
							break;
						case HORIZONTAL:
							fillRight(mFocusedIndex);
							break;
						}
						
					}

					// When restored focus lies below the minimum selectable index and the list
					// lacks focus, the minimum item keeps its selected mark.
					if (mFocusedIndex < mMinSelectedIndex && !hasFocus()) {
						setMinSelectItemMSelect(true);
					}
				} else {
					// Children are detached, not removed, so makeAndAddView finds them in the free
					// pool and reattaches them.
					detachAllViewsFromParent();
					Iterator<Integer> iterator = mRecycler.getUsingKeySet().iterator();
					while (iterator.hasNext()) {
						int mIndex = iterator.next();
						if (mRecycler.isUsing(mIndex)) {
							mRecycler.changeFree(mIndex);
						}
					}

					// Rounds the focused index down to the start of its row: with 3 columns, index
					// 7 gives 7 - 1 = 6, and index 6 stays 6.
					int mFillPos = 0;
					if (mFocusedIndex % mListAttrEx.columns == 0) {
						mFillPos = mFocusedIndex;
					} else {
						mFillPos = mFocusedIndex % mListAttrEx.columns;
						mFillPos = mFocusedIndex - mFillPos;
					}
					fillChildView(mFillPos);
				}
			}
		} finally {
			if (!blockLayoutRequests) {
				mBlockLayoutRequests = false;
			}
		}
	}

	/**
	 * Vertical: fills downward from mFillPos and, if a row exists above it, upward from the
	 * previous row. Horizontal: fills leftward from mFillPos and rightward from the next index.
	 */
	private void fillChildView(int mFillPos) {
		switch (mListAttrEx.mOrientation) {
		case VERTICAL:
			fillDown(mFillPos, nextTop(mFillPos));
			if (mFillPos - mListAttrEx.columns >= 0) {
				fillUp(mFillPos - mListAttrEx.columns, nextBottom(mFillPos - mListAttrEx.columns));
			}
			break;
		case HORIZONTAL:
			fillLeft(mFillPos);
			fillRight(mFillPos + 1);
			break;
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the scroller runs, each step scrolls, drops views that left the viewport for the
		// current mKeyCode and fills new ones. Positions are compared after convertOut, so a step
		// that does not change the layout position skips this work.
		if (mScroller.computeScrollOffset()) {	
			int newScrollY = Util.convertOut(mScroller.getCurrY());
			int scrollingY = Util.convertOut(getScrollY());
			int newScrollX = Util.convertOut(mScroller.getCurrX());
			int scrollingX = Util.convertOut(getScrollX());
			if (scrollingY != newScrollY || newScrollX != scrollingX) {
				scrollTo(Util.convertIn(newScrollX), Util.convertIn(newScrollY));
				recycleView(newScrollX, newScrollY);
				addView(newScrollY);
			}
			postInvalidate();
		} else {
			// Once the scroll has finished, a refresh that notifyDataSetChanged deferred is
			// performed, unless a key is still repeating.
			if (!this.mLongPress && mNotifyDataChanged) {
				mNotifyDataChanged = false;
				removeCallbacks(mRefreshAction);
				postDelayed(mRefreshAction, 20);
			}
			// An item created during the scroll missed the focus call in onKeyCode, so it is
			// focused here if the list itself holds focus.
			IView mFocusView = mRecycler.getUsing(mFocusedIndex);
			if (mFocusView != null && hasMFocus() && !mFocusView.hasMFocus()) {
				focusItem(mFocusView, true, true);
			}
		}
	}

	/**
	 * Detaches and frees each used index that lies fully past the edge opposite to mKeyCode's
	 * direction, or whose index is at or beyond the adapter count. Example: height 100, gap 10,
	 * viewport 500, moving UP at scroll 0: index 5 has top 550 > 500 and is freed.
	 */
	void recycleView(int newScrollX, int newScrollY) {
		int mNextHeight = mItemAttr.height + mListAttrEx.gap;
		Iterator<Integer> iterator = mRecycler.getUsingKeySet().iterator();
		int panelHeight = mRootHeight - mListAttrEx.paddingTop - mListAttrEx.paddingBottom;
		int panelWidth = mRootWidth - mListAttrEx.paddingLeft  - mListAttrEx.paddingRight;
		while (iterator.hasNext()) {
			int mIndex = iterator.next().intValue();
			int mNextTop = nextTop(mIndex);
			int mNextBottom = mNextTop + mNextHeight;
			int mCurLeft = curLeft(mIndex);
			int mCurRight = curRight(mIndex);
			if ((mKeyCode == KEYCODE.UP && mNextTop > panelHeight + newScrollY 
					|| mKeyCode == KEYCODE.DOWN && mNextBottom - newScrollY < 0 
					|| mKeyCode == KEYCODE.LEFT && mCurLeft > panelWidth + newScrollX + mItemAttr.width
					|| mKeyCode == KEYCODE.RIGHT && mCurRight - newScrollX + mItemAttr.width <= 0
					|| mIndex >= mAdapter.getCount()) && mRecycler.isUsing(mIndex)) {
				IView mItemView = mRecycler.getUsing(mIndex);
				detachViewFromParent((View)mItemView);
				mRecycler.changeFree(mIndex);
			}
		}
	}

	/**
	 * Derives the first visible position from scrollY, then fills in the key's direction. The
	 * division runs before the multiply: scroll 250, row step 110 and 1 column give 250/110 = 2,
	 * so the fill starts at index 2.
	 */
	void addView(int scrollY) {
		int mNextHeight = mItemAttr.height + mListAttrEx.gap;
		int mCurrentTopPos = (int) (scrollY / mNextHeight * mListAttrEx.columns);
		switch (mKeyCode) {
		case UP:
			fillUp(mCurrentTopPos - mListAttrEx.columns, nextBottom(mCurrentTopPos - mListAttrEx.columns));
			break;
		case DOWN:
			fillDown(mCurrentTopPos, nextTop(mCurrentTopPos));
			break;
		case LEFT:
			fillLeft(mFocusedIndex);
			break;
		case RIGHT:
			fillRight(mFocusedIndex);
			break;
		}
	}

	/**
	 * While scrolling, or during a long press, the refresh is only flagged for computeScroll.
	 * Otherwise mRefreshAction is posted, but only for a non-empty adapter.
	 */
	@Override
	public void notifyDataSetChanged() {
		if (!mScroller.isFinished()) {
			mNotifyDataChanged = true;
		} else {
			if (!this.mLongPress && mAdapter != null && mAdapter.getCount() > 0) {
				removeCallbacks(mRefreshAction);
				postDelayed(mRefreshAction, 20);
			} else if (this.mLongPress) {
				mNotifyDataChanged = true;
			}
		}
	}
	
	/**
	 * Passes each attached view back to the adapter's getView for its index; the return value is
	 * not used. Views whose index is now past the end are detached and freed.
	 */
	void refreshItems() {
		Iterator<Integer> iterator = mRecycler.getUsingKeySet().iterator();
		while (iterator.hasNext()) {
			int mIndex = iterator.next().intValue();
			if (mRecycler.isUsing(mIndex) && mIndex < mAdapter.getCount()) {
				mAdapter.getView(mIndex, mRecycler.getUsing(mIndex));
			} else {
				IView mItemView = mRecycler.getUsing(mIndex);
				detachViewFromParent((View)mItemView);
				mRecycler.changeFree(mIndex);
			}
		}
		invalidate();
	}

	/**
	 * Serializable snapshot of the focus index, selected index and scroll offset, filled by
	 * getResumeData and fed back through Builder.setListData to restore a list.
	 */
	public static class ListData implements Serializable {
		private static final long serialVersionUID = 1L;

		public int mFocusIndex;

		public int mSelectedIndex;

		public int mPanelOffset;

		public void init() {
			mFocusIndex = mSelectedIndex = mPanelOffset = 0;
		}
	}

	// 得到所有需要返回给业务层的数据
	public ListData getResumeData() {
		ListData listData = new ListData();
		listData.mFocusIndex = getFocusedIndex();
		listData.mPanelOffset = getPanelOffset();
		listData.mSelectedIndex = getSelectedIndex();
		return listData;
	}


	/**
	 * Index of the item marked selected by ENTER in filter mode; also restored through the
	 * Builder.
	 */
	private int mSelectIndex;

	public int getSelectedIndex() {
		return mSelectIndex;
	}

	protected void setSelectIndex(int selectIndex) {
		mSelectIndex = selectIndex;
	}
	
	/**
	 * Resets state the same way as onRevert and also hides the focus frame and shadow.
	 */
	@Override
	public void onRelease() {
		onRevert();
		showFocusView(false);
		showShadowView(false);
	}

	/**
	 * Resets focus, offsets and the skip set, discards every item view and the scroll, then snaps
	 * the frame and shadow back to item 0 with zero-duration animations. The frame's listener is
	 * cleared, so mAnimatorListener does not re-show the shadow.
	 */
	@Override
	public void onRevert() {
		// 将指针, 内容轮廓恢复到初始态
		mFocusOffsetX = mFocusOffsetY = mFocusedIndex=0;
		mRecycler.clear();
		mPanelOffset = 0;
		mSetSkip.clear();
		removeAllViewsInLayout();
		
		this.scrollTo(0, 0);
		
		if (mUseGlobalFocus && mFocusView != null) {
			ViewPropertyAnimator.animate((View)mFocusView).translationX(Util.convertIn(mFocusOffsetX)).setListener(null)
				.setDuration(0).setInterpolator(mInterpolator).start();
			ViewPropertyAnimator.animate((View)mFocusView).translationY(Util.convertIn(mFocusOffsetY)).setListener(null)
				.setDuration(0).setInterpolator(mInterpolator).start();
		}
		if (mUseGlobalShadow && mShadowView != null) {
			ViewPropertyAnimator.animate((View)mShadowView).translationX(Util.convertIn(mFocusOffsetX))
				.setDuration(0).setInterpolator(mInterpolator).start();
			ViewPropertyAnimator.animate((View)mShadowView).translationY(Util.convertIn(mFocusOffsetY)) 
				.setDuration(0).setInterpolator(mInterpolator).start();
		}
		invalidate();
	}

	/**
	 * Handles keys only when the list holds focus and has items. Key-up reports the current index
	 * to onFocusChanged and ends any long press. A key-down within 100 ms of the last handled one
	 * is consumed without moving; a first press scrolls in 200 ms, a repeat in 100 ms.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean  ret = false;
		if (hasMFocus() && mAdapter != null && mAdapter.getCount() > 0) {
			int keycode = PayDefine.KeyCode.getKeyCode(event);
			switch(mListAttrEx.mOrientation){
			case HORIZONTAL:
				// Keys across the list's axis are reported unhandled.
				if(keycode == KeyEvent.KEYCODE_DPAD_UP || keycode == KeyEvent.KEYCODE_DPAD_DOWN){
					return ret;
				}
				break;
			default:
				if(keycode == KeyEvent.KEYCODE_DPAD_LEFT || keycode == KeyEvent.KEYCODE_DPAD_RIGHT){
					return ret;
				}
			}
			
			if(event.getAction() == KeyEvent.ACTION_UP){
				if (mMenuFocuseChanedListener != null) {
					mMenuFocuseChanedListener.onFocusChanged(mFocusedIndex);
				}
				mLongPress = false;
				ret = true;
			}else{
				int repeatCount= event.getRepeatCount();
				// A repeat count above zero marks a held key.
				if(repeatCount > 0){
					mLongPress = true;
					if(System.currentTimeMillis() - mTimeMillis < LONG_PRESS_SCROLL_TIME){
						return true;
					}
					mScrollTime = LONG_PRESS_SCROLL_TIME;
				}else{
					mLongPress = false;
					if(System.currentTimeMillis() - mTimeMillis < LONG_PRESS_SCROLL_TIME){
						return true;
					}
					mScrollTime = DEFAULT_SCROLL_TIME;
				}
				
				// Only ACTION_DOWN reaches onKeyCode; any other action leaves ret false.
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					mTimeMillis = System.currentTimeMillis();
					ret = onKeyCode(event.getAction(), keycode);
					
				}
			}
			

		}
		return ret;
	}

	/**
	 * Direction of the last key; recycleView and addView read it to decide which edge to recycle
	 * and which to fill.
	 */
	KEYCODE mKeyCode = KEYCODE.DEFAULT;
	/**
	 * Chooses the new focus index for a direction, stepping past indexes in mSetSkip, or -1 if
	 * there is none. When the new item falls outside the viewport, mPanelOffset moves to reveal it
	 * and the Scroller starts from the current scroll. The frame then animates, mFocusedIndex is
	 * updated, and the new item is focused and reported to both listeners.
	 */
	private boolean onKeyCode(int action, int keycode) {
		int newFocus = -1;
		mKeyCode = KEYCODE.DEFAULT;
		
		switch (keycode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			mKeyCode = KEYCODE.LEFT;
			if (mCursorLeftUp) {
				newFocus = mFocusedIndex - 1;
				while (mSetSkip.contains(newFocus)) {
					newFocus -= 1;
				}
				if (newFocus < 0) {
					newFocus = -1;
				}
			} else {
				// Without left wrapping, LEFT moves only within the row: with 3 columns, index 3
				// is in column 0 and stays put.
				if (mFocusedIndex % mListAttrEx.columns != 0) {
					newFocus = mFocusedIndex - 1;
					if (newFocus < 0) {
						newFocus = -1;
					}
				}
			}

			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			mKeyCode = KEYCODE.UP;
			if (mFocusedIndex - mListAttrEx.columns >= 0) {
				newFocus = mFocusedIndex - mListAttrEx.columns;
				while (mSetSkip.contains(newFocus)) {
					newFocus -= 1;
				}
				if (newFocus < 0) {
					newFocus = -1;
				}
			}
			// UP returns false at the top row instead of continuing.
			if (newFocus == -1) {
				return false;
			}
			// Leaving the minimum selectable item upward marks it selected.
			if (mCanSelected && !mIsFilter && mFocusedIndex == mMinSelectedIndex) {
				setMinSelectItemMSelect(true);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			mKeyCode = KEYCODE.RIGHT;
			if (mCursorRightDown) {
				// 光标移动时想跳过个别Item
				newFocus = mFocusedIndex + 1;
				while (mSetSkip.contains(newFocus)) {
					newFocus += 1;
				}
				if (newFocus >= mAdapter.getCount()) {
					newFocus = -1;
				}
			} else {
				// Moves right only when not in the last column: with 4 columns, index 7 is in
				// column 3 and cannot move.
				if ((mListAttrEx.columns - 1) != mFocusedIndex % mListAttrEx.columns) {
					newFocus = mFocusedIndex + 1;
					while (mSetSkip.contains(newFocus)) {
						newFocus += 1;
					}
					if (newFocus >= mAdapter.getCount()) {
						newFocus = -1;
					}
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			mKeyCode = KEYCODE.DOWN;
			// When a full step down stays within the item count, focus moves one row down.
			if (mAdapter.getCount() - (mFocusedIndex + mListAttrEx.columns) > 0) {
				newFocus = mFocusedIndex + mListAttrEx.columns;
				
				while (mSetSkip.contains(newFocus)) {
					newFocus += 1;
				}
				if(newFocus >= mAdapter.getCount()){
					newFocus = -1;
				}
			} else {
				// 最底下一行如果拥有剩余的空格, 则可以将光标定位在最后一个元素项
				if (mAdapter.getCount() % mListAttrEx.columns > 0) {
					// Example: 3 columns and 8 items leave a remainder of 2. From index 5, a step
					// of 3 would reach 8, but 5 + 2 = 7 < 8, so focus jumps to index 7; from index
					// 6, 6 + 2 = 8, so focus stays.
					if (mFocusedIndex + mAdapter.getCount() % mListAttrEx.columns < mAdapter.getCount()) {
						newFocus = mAdapter.getCount() - 1;
						// 这里相应的需要相应的处理一下光标下移时如何跳过某些元素项, 并且重新设置光标所指的值
						while (mSetSkip.contains(newFocus)) {
							newFocus += 1;
						}
						if (newFocus >= mAdapter.getCount()) {
							newFocus = -1;
						}
					}
				}

			}
			break;
		case KeyEvent.KEYCODE_ENTER:
			// Only filter mode consumes ENTER; otherwise newFocus stays -1 and the method returns
			// false.
			if (mIsFilter) {
				IView mItem = mRecycler.getUsing(mFocusedIndex);
				mItem.setMSelected(true);
				if (mSelectIndex != mFocusedIndex) {
					IView lastItem = mRecycler.getUsing(mSelectIndex);
					if (lastItem != null) {
						lastItem.setMSelected(false);
					}
					mSelectIndex = mFocusedIndex;
				}
				if (mMenuFocuseChanedListener != null) {
					mMenuFocuseChanedListener.onViewClicked(mFocusedIndex);
				}
				return true;
			}
			break;
		}

		if (-1 != newFocus) {
			IView lastItem = mRecycler.getUsing(mFocusedIndex);
			if (null != lastItem) {
				focusItem(lastItem, false, false);
			}

			int top = Util.convertOut(this.getScrollY());
			int viewPortHeight = mRootHeight - mListAttrEx.paddingTop - mListAttrEx.paddingBottom;
			int left = Util.convertOut(this.getScrollX());
			int viewPortWidth = mRootWidth - mListAttrEx.paddingLeft - mListAttrEx.paddingRight;
			// top and left are the current scroll converted out to layout units, while
			// mPanelOffset is the target offset being built.
			if (mKeyCode == KEYCODE.DOWN && newFocus < mAdapter.getCount() && nextBottom(newFocus) >= viewPortHeight + mPanelOffset) {
				// vertical
				if (nextTop(newFocus) >= viewPortHeight + mPanelOffset) {
					// The item lies wholly below the viewport, so the offset advances one row.
					mPanelOffset += mItemAttr.height + mListAttrEx.gap;
				} else {
					// The item starts inside the viewport but ends past its bottom, so the scroll
					// is just enough to show it. Viewport 500, offset 0, row step 110, index 4:
					// top 440, so the offset grows by 110 - (500 - 440) = 50.
					mPanelOffset += mItemAttr.height + mListAttrEx.gap - (viewPortHeight + mPanelOffset - nextTop(newFocus));
				}
				// Scroll distance is the target offset minus the current scroll; both values are
				// converted in for the Scroller.
				int velocityY = top;
				velocityY = mPanelOffset - velocityY;
				
				mScroller.startScroll(0, Util.convertIn(top), 0, Util.convertIn(velocityY), mScrollTime);
				invalidate();
			} else if (mKeyCode == KEYCODE.UP && newFocus >= 0 && nextTop(newFocus) - mPanelOffset <= 0) {
				if (nextBottom(newFocus) - mPanelOffset >= 0) {
					// The item is partly above the top, so the offset becomes the item's top:
					// offset 50 and index 0 give 0.
					mPanelOffset -= mPanelOffset - nextTop(newFocus);
				} else {
					// The item is wholly above, so the offset goes back one row.
					mPanelOffset -= mItemAttr.height + mListAttrEx.gap;
				}
				int velocityY =  top;
				// velocityY is the current scroll minus the target, so its negation scrolls
				// upward.
				velocityY = velocityY - mPanelOffset;
				
				mScroller.startScroll(0, Util.convertIn(top), 0, Util.convertIn(-velocityY), mScrollTime);
				invalidate();
			} else if (mKeyCode == KEYCODE.LEFT && curLeft(newFocus) <= mPanelOffset) {
				// LEFT aligns the item's left edge with the viewport's left edge.
				mPanelOffset = curLeft(newFocus);
				int velocityX = left;
				velocityX = mPanelOffset - velocityX;
				mScroller.startScroll(this.getScrollX(), 0, Util.convertIn(velocityX), 0, mScrollTime);
				invalidate();
			} else if (mKeyCode == KEYCODE.RIGHT && curRight(newFocus) >= viewPortWidth + mPanelOffset) {
				// RIGHT aligns the item's right edge with the viewport's right edge: width 200,
				// gap 10, viewport 900 and index 4 give curRight 1040 and an offset of 140.
				mPanelOffset = curRight(newFocus) - viewPortWidth;
				int velocityX = left;
				velocityX = mPanelOffset - velocityX;
				
				mScroller.startScroll(this.getScrollX(), 0, Util.convertIn(velocityX), 0, mScrollTime);
				invalidate();
			}
			// The frame animates before mFocusedIndex changes, because animFocusView reads the old
			// index for the position delta.
			animFocusView(mFocusedIndex, newFocus, mKeyCode);

			newFocus = mFocusedIndex = newFocus;

			IView mNewFocusItem = mRecycler.getUsing(newFocus);
			if (mNewFocusItem != null) {
				focusItem(mNewFocusItem, true, true);
			}
			if (mOnItemChangedListener != null) {
				// The reported offset is mPanelOffset negated.
				mOnItemChangedListener.onItemChangedListener(newFocus, -mPanelOffset);
			}
			
			return true;
		}

		return false;
	}

	/**
	 * When selection is enabled, sets the minimum selectable item's selected state and clears its
	 * focus state.
	 */
	private void setMinSelectItemMSelect(boolean select) {
		if (mCanSelected) {
			IView mMinSelectItem = mRecycler.getUsing(mMinSelectedIndex);
			if (mMinSelectItem != null) {
				mMinSelectItem.setMSelected(select);
				mMinSelectItem.setMFocus(false);
			}
		}
	}
	
	/**
	 * Adds items at pos, pos+columns and onward while the item's top, relative to mPanelOffset, is
	 * within the padded root height and the index is within the adapter count. makeAndAddView
	 * skips indexes already in use, so refilling over attached items adds nothing.
	 */
	private void fillDown(int pos, int nextTop) {
		while (nextTop - mPanelOffset <= mRootHeight - mListAttrEx.paddingBottom - mListAttrEx.paddingTop && pos < mAdapter.getCount()) {
			makeAndAddView(pos, false, -1);
			pos += mListAttrEx.columns;
			nextTop = nextTop(pos);
		}
	}

	/**
	 * Adds items upward from pos while the row's bottom is not above the current offset and pos is
	 * non-negative.
	 */
	private void fillUp(int pos, int nextBottom) {
		while (nextBottom >= mItemAttr.height + mListAttrEx.gap && nextBottom - mPanelOffset >= 0 && pos >= 0) {
			makeAndAddView(pos, false, -1);
			pos -= mListAttrEx.columns;
			nextBottom = nextBottom(pos);
		}
	}

	/**
	 * Adds items from pos, stepping by rows, while their left edge relative to mPanelOffset is
	 * within the root width; unlike fillDown, the paddings are not subtracted.
	 */
	private void fillRight(int pos) {
		int curLeft = curLeft(pos);
		int viewPortWidth = mRootWidth;
		while (curLeft - mPanelOffset <= viewPortWidth && pos < mAdapter.getCount()) {
			makeAndAddView(pos, true, -1);
			pos += mListAttrEx.rows;
			curLeft = curLeft(pos);
		}
	}

	/**
	 * Adds items from pos backward while the item's right edge plus the gap is not left of the
	 * offset.
	 */
	private void fillLeft(int pos) {
		int curLeft = curLeft(pos);
		while (mItemAttr.width + curLeft + mListAttrEx.gap - mPanelOffset >= 0 && pos >= 0) {
			makeAndAddView(pos, true, -1);
			pos -= mListAttrEx.rows;
			curLeft = curLeft(pos);
		}
	}

	/**
	 * Top of pos's row in layout units, without list padding: (pos/columns) * (height + gap). With
	 * 1 column, height 100 and gap 10, pos 3 gives 330.
	 */
	private int nextTop(int pos) {
		int mNextHeight = mItemAttr.height;
		int mNextTop = pos / mListAttrEx.columns;
		int itemHeight = mNextTop * (mListAttrEx.gap + mNextHeight);
		return itemHeight;
	}
	
	/**
	 * Top of the following row, so the gap below the item is included: the same numbers give 440.
	 */
	private int nextBottom(int pos) {
		int mNextHeight = mItemAttr.height;
		int mNextTop = pos / mListAttrEx.columns;
		int itemHeight = (mNextTop + 1) * (mListAttrEx.gap + mNextHeight);
		return itemHeight;
	}

	/**
	 * Left edge of pos's column: (pos/rows) * (width + gap). In horizontal mode rows stays 1, so
	 * pos 4 with width 200 and gap 10 gives 840.
	 */
	private int curLeft(int pos) {
		int mCurWidth = mItemAttr.width;
		int mNextLeft = pos / mListAttrEx.rows;
		int itemWidth = mNextLeft * (mListAttrEx.gap + mCurWidth);
		return itemWidth;
	}

	private int curRight(int pos) {
		return curLeft(pos) + mItemAttr.width;
	}

	/**
	 * Builds the view for pos only if it is not already in use. A free view, possibly null, is
	 * passed to getView for reuse; the result is recorded as in use and placed by setupChild.
	 */
	private void makeAndAddView(int pos, boolean flow, int where) {
		if (!mRecycler.isUsing(pos)) {
			IView mInActiveView = mRecycler.getFree();
			IView mItemView = mAdapter.getView(pos, mInActiveView);
			mRecycler.putUsing(pos, mItemView);
			setupChild(mItemView, pos, (mInActiveView != null), where);
		}
	}

	/**
	 * Measures the view exactly to the item rectangle and lays it out with the gap added below. A
	 * recycled view is attached and a new one added at where (-1 appends). The view's own layout
	 * params are kept if it has any; otherwise absolute params in converted units are made.
	 */
	private void setupChild(IView view, int pos, boolean reused, int where) {
		AbsoluteLayout.LayoutParams layoutParams = getItemViewLayoutParams(pos);
		int startLeft = layoutParams.x;
		int startTop = layoutParams.y;
		int endLeft = layoutParams.x + layoutParams.width;
		int endBottom = layoutParams.y + layoutParams.height;

		ViewGroup.LayoutParams p =  view.getMLayoutParams();
		if (p == null) {
			p = new AbsoluteLayout.LayoutParams(Util.convertIn(layoutParams.width),
					Util.convertIn(layoutParams.height + mListAttrEx.gap), Util.convertIn(layoutParams.x), Util.convertIn(layoutParams.y));
		}
		((View)view).measure(Util.convertIn(layoutParams.width) | MeasureSpec.EXACTLY,
		Util.convertIn(layoutParams.height) | MeasureSpec.EXACTLY);
		
		if (reused) {
			attachViewToParent((View)view, where, p);
		} else {
			addViewInLayout((View)view, where, p, true);
		}
		
		((View)view).layout(Util.convertIn(startLeft), Util.convertIn(startTop), Util.convertIn(endLeft),
				Util.convertIn(mListAttrEx.gap + endBottom));
	}

	/**
	 * 根据对应在list中的位置，构造它的layoutParams.
	 *
	 * @param pos
	 *            位置
	 * @return 实例
	 */
	public  AbsoluteLayout.LayoutParams getItemViewLayoutParams(int pos) {
		int  mNextWidth = mItemAttr.width + mItemAttr.paddingLeft + mItemAttr.paddingRight;
		int  mNextHeight = mItemAttr.height + mItemAttr.paddingTop
				+ mItemAttr.paddingBottom + (mListAttrEx.mOrientation == ListAttr.Orientation.HORIZONTAL ? mItemAttr.fontSize : 0);

		// 算出那一行那一列
		int  xrindex = pos / mListAttrEx.columns;
		int  yrindex = pos % mListAttrEx.columns;

	

		int x = mListAttrEx.paddingLeft + (mNextWidth - mItemAttr.paddingLeft - mItemAttr.paddingRight + mListAttrEx.gap) * yrindex - mItemAttr.paddingLeft;
		int y = mListAttrEx.paddingTop + (mNextHeight - mItemAttr.paddingTop - mItemAttr.paddingBottom + mListAttrEx.gap) * xrindex - mItemAttr.paddingTop;

		AbsoluteLayout.LayoutParams rslt = new AbsoluteLayout.LayoutParams(mNextWidth, mNextHeight, x, y);

		return rslt;
	}

	/**
	 * Grows the item rectangle by the focus padding, removes the fontSize that the horizontal item
	 * height added, and shifts the rectangle by mGlobalViewX/Y minus the focus padding.
	 */
	private AbsoluteLayout.LayoutParams getFocusViewLayoutParams(int pos) {
		AbsoluteLayout.LayoutParams rslt = getItemViewLayoutParams(pos);
		rslt.width += mFocusAttr.paddingLeft + mFocusAttr.paddingRight;
		rslt.height += mFocusAttr.paddingTop + mFocusAttr.paddingBottom
				- (mListAttrEx.mOrientation == ListAttr.Orientation.HORIZONTAL ? mItemAttr.fontSize : 0);
		rslt.x += (mGlobalViewX - mFocusAttr.paddingLeft);
		rslt.y += (mGlobalViewY - mFocusAttr.paddingTop);

		return rslt;
	}

	/**
	 * The shadow extends the focus rectangle by its own padding on every side.
	 */
	private AbsoluteLayout.LayoutParams getShadowViewLayoutParams(int pos) {
		AbsoluteLayout.LayoutParams rslt = getFocusViewLayoutParams(pos);
		rslt.width += mShadowAttr.paddingLeft + mShadowAttr.paddingRight;
		rslt.height += mShadowAttr.paddingTop + mShadowAttr.paddingBottom;
		rslt.x -= mShadowAttr.paddingLeft;
		rslt.y -= mShadowAttr.paddingTop;

		return rslt;
	}

	/**
	 * Public form; always scrolls with animation.
	 */
	@Override
	public void translateToItem(int index) {
		translateToItem(index, true);
	}
	/**
	 * Clears focus on the current item, gets the target offset from translateOffset, scrolls there
	 * (animated when t is true, at once otherwise) and moves the frame to the item's row and
	 * column. mKeyCode is set to DOWN or UP from the scroll direction, so computeScroll recycles
	 * and fills the correct edge. Nothing happens for an empty adapter or a negative index.
	 */
	private void translateToItem(int index, boolean t) {
		if (mAdapter.getCount() == 0 || index < 0) {
			return;
		}
		if (mFocusedIndex >= 0) {
			IView mItem = mRecycler.getUsing(mFocusedIndex);
			if (mItem != null) {
				mItem.setMFocus(false);
			}
		}

		int row = index / mListAttrEx.columns;
		int col = index % mListAttrEx.columns;

		mPanelOffset = translateOffset(mTranslateTo, index);

		mKeyCode = Util.convertIn(mPanelOffset) > this.getScrollY() ? KEYCODE.DOWN : KEYCODE.UP;
		
		if (t) {
			mScroller.startScroll(0, getScrollY(), 0, Util.convertIn(mPanelOffset) - getScrollY(), 200);
			invalidate();
		} else {
			scrollTo(0, Util.convertIn(mPanelOffset));
		}
		
		mFocusedIndex = index;
		mFocusOffsetY = ((mItemAttr.height + mListAttrEx.gap) * row - mPanelOffset);
		mFocusOffsetX = ((mItemAttr.width + mListAttrEx.gap) * col);

		animator(mFocusOffsetX, mFocusOffsetY);

		if (mOnItemChangedListener != null) {
			mOnItemChangedListener.onItemChangedListener(index, -mPanelOffset);
		}
	}

	private int translateOffset(boolean flag, int index) {
		int mPanelOffset = 0;
		// 目标行
		int targetRow = index / mListAttrEx.columns;
		// list可视区域高度
		int viewPortHeight = mRootHeight - mListAttrEx.paddingTop - mListAttrEx.paddingBottom;
		// 可视区域内显示最多行
		int viewMaxRow = viewPortHeight / (mItemAttr.height + mListAttrEx.gap) - 1;
		// 数据一共占用的行
		int totalRows = 0;
		// totalRows is the zero-based index of the last row: with 3 columns, 9 items give 2 and 10
		// items give 3.
		if (mAdapter.getCount() % mListAttrEx.columns == 0) {
			totalRows = mAdapter.getCount() / mListAttrEx.columns - 1;
		} else {
			totalRows = mAdapter.getCount() / mListAttrEx.columns;
		}

		// Returns 0 when every row fits. Example: viewport 500 and row step 110 give viewMaxRow =
		// 500/110 - 1 = 3. With last row 9 and target row 7, flag true gives (9-3)*110 = 660,
		// because fewer than 3 rows follow; flag false gives (7-3)*110 = 440.
		if (totalRows > viewMaxRow) {
			if (flag) {
				if (totalRows - targetRow >= viewMaxRow) {  // 目标行显示在第一行
					mPanelOffset = (mItemAttr.height + mListAttrEx.gap) * targetRow;
				} else {   // 显示最后一屏
					mPanelOffset = (totalRows - viewMaxRow) * (mItemAttr.height + mListAttrEx.gap);
				}
			} else {
				if (targetRow >= viewMaxRow) { 
					mPanelOffset = (targetRow - viewMaxRow) * (mItemAttr.height + mListAttrEx.gap);
				} else {
					mPanelOffset = 0;
				}
			}
		}

		return mPanelOffset;
	}
	
	/**
	 * Returns the attached view for index, or null if that index is not in use.
	 */
	public final IView getItemViewByIndex(int index) {
		return mRecycler.getUsing(index);
	}

	/**
	 * Expects the adapter count to already reflect the removal: an index equal to the new count
	 * means the last item went away, and it moves focus to the previous item; index 0 with count 0
	 * empties the list. When the focused row is at least partly visible, the list relayouts or
	 * scrolls up one row and refocuses. Otherwise it only scrolls to bring that row back into
	 * view.
	 */
	@Override
	public void removeItem(int index) {
		if (index > mAdapter.getCount() || index < 0) {
			return;
		}
		boolean isLast = false;
		if (index == mAdapter.getCount()) {
			if (index == 0) {
				removeAllViewsInLayout();
				
				mRecycler.clear();
				
				mFocusedIndex = 0;

				showFocusView(false);
				showShadowView(false);
				return;
			}
			isLast = true;
			mFocusedIndex = index - 1;
		}
		IView mLastFocusItem = mRecycler.getUsing(index);
		if (mLastFocusItem != null) {
			focusItem(mLastFocusItem, false, false);
		}

		int curPanel = Util.convertOut(this.getScrollY());
		int curItemTop = nextTop(mFocusedIndex);
		int curItemBottom = nextBottom(mFocusedIndex);
		int viewPortHeight = mRootHeight - mListAttrEx.paddingTop - mListAttrEx.paddingBottom;
		int nowRow = index / mListAttrEx.columns;
		int maxRow = viewPortHeight / (mItemAttr.height + mListAttrEx.gap);
		// The focused row is visible: its top is within the viewport, or it straddles the top
		// edge.
		if (curPanel + viewPortHeight > curItemTop && curItemTop >= curPanel
				|| curItemBottom > curPanel && curItemTop < curPanel) {
			if (isLast) {
				int lastItemCol = index % mListAttrEx.columns;
				// The removed item was not at a row start, so the frame slides left one place and
				// the row is laid out again.
				if (lastItemCol != 0) {
					// 动画过渡之间的, 需要移动聚焦框位置
					animFocusView(index, mFocusedIndex, KEYCODE.LEFT);
					layoutChildren();
				} else {
					// The removed item had opened a row beyond the visible row count, so the list
					// scrolls up one row and returns; the focused item is not refocused on this
					// path.
					if (nowRow + 1 > maxRow) {
						mPanelOffset -= mItemAttr.height + mListAttrEx.gap;
						int startY = curPanel;
						int velocityY = startY - mPanelOffset;
						mScroller.startScroll(0, Util.convertIn(startY), 0, Util.convertIn(-velocityY), 200);
						invalidate();
						return;
					}

					int lastFocusedRow = mFocusedIndex / mListAttrEx.columns;
					// Focus moved to the previous row, so the frame rises by one row step.
					if (nowRow != lastFocusedRow) {
						mFocusOffsetY -= (mItemAttr.height + mListAttrEx.gap);
					}
					layoutChildren();

					if (mFocusedIndex % mListAttrEx.columns != 0) {
						mFocusOffsetX = (mFocusedIndex % mListAttrEx.columns) * (mItemAttr.width + mListAttrEx.gap);
					}
					if (mAdapter.getCount() != 0) {
						animator(mFocusOffsetX, mFocusOffsetY);
					} else {
						showFocusView(false);
						showShadowView(false);
					}
				}
			} else {
				// A removal elsewhere only needs the views rebound.
				notifyDataSetChanged();
			}

			IView mNewFocusItem = mRecycler.getUsing(mFocusedIndex);
			if (null != mNewFocusItem) {
				focusItem(mNewFocusItem, true, true); // 移动到其他条目上面
			}
		} else {
			// The focused row is above the viewport: scroll so that nowRow sits at the bottom, or
			// back to the top when it fits within the first screen.
			if (curItemBottom < curPanel) {
				if (nowRow > maxRow) {
					mPanelOffset = (nowRow - maxRow) * (mItemAttr.height + mListAttrEx.gap);
					int velocityY = curPanel - mPanelOffset;
					mScroller.startScroll(0, Util.convertIn(curPanel), 0, Util.convertIn(-velocityY), 200);
				} else {
					mPanelOffset = 0;
					// 滚回顶部, 与 mPanelOffset 保持一致
					int velocityY = curPanel;
					mScroller.startScroll(0, Util.convertIn(curPanel), 0, Util.convertIn(-velocityY), 200);
				}
			} else if (curItemTop > curPanel) {
				// The focused row is below the viewport: scroll using the same nowRow - maxRow row
				// count.
				mPanelOffset = (nowRow - maxRow) * (mItemAttr.height + mListAttrEx.gap);
				int velocityY = mPanelOffset - curPanel;
				mScroller.startScroll(0, Util.convertIn(curPanel), 0, Util.convertIn(velocityY), 200);
			}
			invalidate();
		}
	}
	
	/**
	 * onFocusChanged gets the focused index after moves and on key-up; onViewClicked gets the
	 * index chosen by ENTER in filter mode.
	 */
	public  interface OnFocusChangedListener {
		void onFocusChanged(int newFocus);
		
		void onViewClicked(int index);
	}

	private  OnFocusChangedListener mMenuFocuseChanedListener;
	
	/**
	 * Writes the same field as setOnFocusChangedListener.
	 */
	public void setMenuFocusChanedListener(OnFocusChangedListener listener) {
		mMenuFocuseChanedListener = listener;
	}

	/**
	 * Shows or hides the frame and shadow and focuses the current item without dispatching. With
	 * selection on and filter off, gaining focus marks the minimum item selected when focus lies
	 * below it, and clears the mark from the focused item. Losing focus marks the focused item, or
	 * the minimum item when focus lies below it, as selected.
	 */
	@Override
	public void setMFocus(boolean focus) {
		super.setMFocus(focus);
		showFocusView(focus);
		showShadowView(focus);
		IView mItem = mRecycler.getUsing(mFocusedIndex);
		focusItem(mItem, focus, false);
		if (mCanSelected && !mIsFilter) {
			if (hasMFocus()) {
				if (mFocusedIndex < mMinSelectedIndex) {
					IView mMinSelectedView = mRecycler.getUsing(mMinSelectedIndex);
					if (mMinSelectedView != null) {
						mMinSelectedView.setMSelected(true);
					}
				}
				if (mFocusedIndex >= mMinSelectedIndex) {
					IView mFocusView = mRecycler.getUsing(mFocusedIndex);
					if (mFocusView != null && mFocusView.isMSelected()) {
						mFocusView.setMSelected(false);
					}
				}
			} else {
				if (mFocusedIndex >= mMinSelectedIndex) {
					IView mFocusView = mRecycler.getUsing(mFocusedIndex);
					if (mFocusView != null) {
						mFocusView.setMSelected(true);
					}
				} else {
					IView mMinSelectedView = mRecycler.getUsing(mMinSelectedIndex);
					if (mMinSelectedView != null) {
						mMinSelectedView.setMSelected(true);
					}
				}
			}
		}
	}

	@Override
	public int getPanelOffset() {
		return mPanelOffset;
	}

	/**
	 * The item's own focus state changes only when isSelfScale is set; the listener is told only
	 * about a gain with dispatch true. Null items are ignored.
	 */
	void focusItem(IView itemView, boolean focused, boolean dispatch) {
		if (itemView != null) {
			if (dispatch && focused) {
				if (mMenuFocuseChanedListener != null) {
					mMenuFocuseChanedListener.onFocusChanged(mFocusedIndex);
				}
			}
			if (mItemAttr.isSelfScale) {
				itemView.setMFocus(focused);
			}
		}
	}

	/**
	 * The frame takes item 0's rectangle and is then translated by mFocusOffsetX/Y with zero
	 * duration, so its base never moves and all placement lives in the translation.
	 */
	void showFocusView(boolean focused) {
		if (mUseGlobalFocus && mFocusView != null) {
			if (focused) {
				AbsoluteLayout.LayoutParams params = getFocusViewLayoutParams(0);
				mFocusView.setMLayoutParams(params);
				mFocusView.setVisibility(View.VISIBLE);
				ViewPropertyAnimator.animate((View)mFocusView).translationX(Util.convertIn(mFocusOffsetX)) 
					.setDuration(0).setInterpolator(mInterpolator).start();
				ViewPropertyAnimator.animate((View)mFocusView).translationY(Util.convertIn(mFocusOffsetY)) 
					.setDuration(0).setInterpolator(mInterpolator).start();
			} else {
				mFocusView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Same scheme as showFocusView, using the shadow rectangle.
	 */
	void showShadowView(boolean visible) {
		if (mUseGlobalShadow && mShadowView != null) {
			if (visible) {
				AbsoluteLayout.LayoutParams params = getShadowViewLayoutParams(0);
				mShadowView.setMLayoutParams(params);
				mShadowView.setVisibility(View.VISIBLE);
				ViewPropertyAnimator.animate((View)mShadowView).translationX(Util.convertIn(mFocusOffsetX)) 
					.setDuration(0).setInterpolator(mInterpolator).start();
				ViewPropertyAnimator.animate((View)mShadowView).translationY(Util.convertIn(mFocusOffsetY)) 
					.setDuration(0).setInterpolator(mInterpolator).start();
			} else {
				mShadowView.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void setFocusOffsetX(int offsetX) {
		mFocusOffsetX = offsetX;
	}

	protected int getFocusOffsetX() {
		return this.mFocusOffsetX;
	}
	
	protected void setFocusOffsetY(int offsetY) {
		this.mFocusOffsetY = offsetY;
	}
	
	protected int getFocusOffsetY() {
		return this.mFocusOffsetY;
	}

	/**
	 * Computes the frame target from the focus rectangles of the old and new indexes. LEFT and
	 * RIGHT set X to the new column's left minus mPanelOffset and keep Y; UP and DOWN set Y to the
	 * row step times the new row minus mPanelOffset. For DOWN from index 3 to 4 with row step 110
	 * and offset 50, Y = 110*4 - 50 = 390. The stored offsets are updated before the 200 ms
	 * animation.
	 */
	void animFocusView(int oldFocus, int newFocus, KEYCODE keycode) {
		if (mUseGlobalFocus && mFocusView != null) {
			AbsoluteLayout.LayoutParams oldItemParam = getFocusViewLayoutParams(oldFocus);
			AbsoluteLayout.LayoutParams newItemParam = getFocusViewLayoutParams(newFocus);

			int newCol = newFocus % mListAttrEx.columns;
			int newRow = newFocus / mListAttrEx.columns;

			int offsetWidth = newItemParam.x - oldItemParam.x;
			int offsetHeight = newItemParam.y - oldItemParam.y;
			
			int tempOffsetX = 0;
			int tempOffsetY = 0;

			switch (keycode) {
			case LEFT:
			case RIGHT:
				tempOffsetX = curLeft(newFocus) - mPanelOffset;
				mFocusOffsetX = tempOffsetX;
				tempOffsetY = mFocusOffsetY;
				break;
			case UP:
				// mFocusOffsetX 也可以不为0, 子列表为横向排列的, mFocusOffsetX会为非0
				if (mFocusOffsetX == 0 && newCol != 0) {
					mFocusOffsetX = offsetWidth;
					tempOffsetX = offsetWidth;
				} else {
					tempOffsetX = mFocusOffsetX;
				}
				tempOffsetY = Math.abs(offsetHeight) * newRow - mPanelOffset;
				mFocusOffsetY = tempOffsetY;

				break;
			case DOWN:
				// DOWN adds the column delta to X, except that a move into column 0 from a nonzero
				// X resets X to 0.
				if (!(mFocusOffsetX != 0 && newCol == 0)) {
					tempOffsetX = mFocusOffsetX + offsetWidth;
					mFocusOffsetX = tempOffsetX;
				} else {
					tempOffsetX = 0;
					mFocusOffsetX = tempOffsetX;
				}
				tempOffsetY = Math.abs(offsetHeight) * newRow - mPanelOffset;
				mFocusOffsetY = tempOffsetY;

				break;
			default:
				break;
			}
			animator(tempOffsetX, tempOffsetY);
		}
	}

	/**
	 * Immediate moves use duration 0 and others 200 ms; the Y animation carries mAnimatorListener
	 * so the shadow is hidden during the move.
	 */
	private void animator(int x, int y, boolean isImmediatery) {
		if (mUseGlobalFocus && mFocusView != null) {
			int start = isImmediatery ? 0 : 200;
			ViewPropertyAnimator.animate((View)mFocusView).translationX(Util.convertIn(x)) 
				.setDuration(start).setInterpolator(mInterpolator).start();
			ViewPropertyAnimator.animate((View)mFocusView).translationY(Util.convertIn(y)) 
				.setListener(mAnimatorListener).setDuration(start).setInterpolator(mInterpolator).start();
		}
	}

	/**
	 * Cancels any running frame animation, then animates to (x, y) over 200 ms with the shadow
	 * listener on Y.
	 */
	private void animator(int x, int y) {
		if (mUseGlobalFocus && mFocusView != null) {
			ViewPropertyAnimator.animate((View)mFocusView).cancel();
			ViewPropertyAnimator.animate((View)mFocusView).translationX(Util.convertIn(x)) 
					.setDuration(200) .setInterpolator(mInterpolator).start();
			ViewPropertyAnimator.animate((View)mFocusView).translationY(Util.convertIn(y)) 
					.setListener(mAnimatorListener).setDuration(200) 
					.setInterpolator(mInterpolator).start();
		}
	}

	/**
	 * Suppressed while layoutChildren runs or setAdapter lays out, so adding children does not
	 * trigger another layout pass.
	 */
	@Override
	public void requestLayout() {
		if (!mBlockLayoutRequests && !mInLayout) {
			super.requestLayout();
		}
	}

	/**
	 * Compares the total content extent on the list axis with the root size. Paddings 0, height
	 * 100, gap 10 and 5 items give 5*110 - 10 = 540, which exceeds a 500 root, so the result is
	 * true.
	 */
	public boolean isFullScreen() {
		int mMaxNum = mAdapter.getCount();
		int mPanelHeight;
		boolean isFullScreen = true;
		switch (mListAttrEx.mOrientation) {
		case HORIZONTAL:
			mPanelHeight = mListAttrEx.paddingLeft + (mItemAttr.width + mListAttrEx.gap) * mMaxNum - mListAttrEx.gap
					+ mListAttrEx.paddingRight;
			if (mPanelHeight <= mRootWidth) {
				isFullScreen = false;
			}
			break;
		default:
			mPanelHeight = mListAttrEx.paddingTop + (mItemAttr.height + mListAttrEx.gap) * mMaxNum - mListAttrEx.gap
					+ mListAttrEx.paddingBottom;
			if (mPanelHeight <= mRootHeight) {
				isFullScreen = false;
			}

			break;
		}
		return isFullScreen;

	}
	
	/**
	 * Vertical only: the number of whole items scrolled past, dividing by item height plus item
	 * paddings without the gap. Offset 450, height 100 and paddings 10 and 10 give 450/120 = 3.
	 * Horizontal returns 0.
	 */
	public int getOutOffScreenItems() {
		int outOffScreen = 0;
		switch (mListAttrEx.mOrientation) {
		case HORIZONTAL:
			break;
		default:
			outOffScreen = mPanelOffset / (mItemAttr.height + mItemAttr.paddingTop + mItemAttr.paddingBottom);
			break;
		}
		
		return outOffScreen;
	}

	/**
	 * columns and rows start at 1. The copy constructor copies gap, orientation and paddings only,
	 * so both stay 1 until setAdapter sets one of them to the item count. The no-argument form
	 * defaults to vertical.
	 */
	class ListAttrEx extends ListAttr {
		public int  columns = 1;

		public int  rows = 1;

		public ListAttrEx() {
			mOrientation = Orientation.VERTICAL;
		}

		public ListAttrEx(ListAttr attr) {
			gap = attr.gap;
			mOrientation = attr.mOrientation;
			paddingBottom = attr.paddingBottom;
			paddingLeft = attr.paddingLeft;
			paddingRight = attr.paddingRight;
			paddingTop = attr.paddingTop;
		}
	}

	/**
	 * Collects settings in ListParams without touching the view. apply writes them in a fixed
	 * order: attributes first, then state, listeners and flags, then the frames, then setAdapter,
	 * which lays out using all of them, and focus last.
	 */
	public class Builder {

		private final MOmnipotentListView mMOmnipotentListView;

		private final ListParams params;

		public Builder(MOmnipotentListView gridView) {
			mMOmnipotentListView = gridView;
			params = new ListParams();
		}
		
		public Builder setListAttr(ListAttr listViewAttr) {
			params.listViewAttr = listViewAttr;
			return this;
		}
		
		public Builder setFocusAttr(ItemAttr focusViewAttr) {
			params.focusViewAttr = focusViewAttr;
			return this;
		}
		
		public Builder setShadowAttr(ItemAttr shadowViewAttr) {
			params.shadowViewAttr = shadowViewAttr;
			return this;
		}
		
		public Builder setItemAttr(ItemAttr itemViewAttr) {
			params.itemViewAttr = itemViewAttr;
			return this;
		}

		public Builder setOnFocusChangedListener(OnFocusChangedListener listener) {
			params.listener = listener;
			return this;
		}

		public Builder setOnItemChangedListener(OnItemChangedListener listener) {
			params.changedListener = listener;
			return this;
		}

		public Builder setFocusView(IView focusView) {
			params.focusView = focusView;
			// Giving a focus view turns global focus on as well.
			setUseGlobalFocus(true);
			return this;
		}
		
		public Builder setUseGlobalFocus(boolean isUseGlobalFocus) {
			params.isUseGlobalFocus = isUseGlobalFocus;
			return this;
		}
		
		
		public Builder setUseGlobalShadow(boolean isUseGlobalShadow) {
			params.isUseGlobalShadow = isUseGlobalShadow;
			return this;
		}
		
		public Builder setShadowView(IView shadowView) {
			params.shadowView = shadowView;
			// Giving a shadow view turns the global shadow on as well.
			setUseGlobalShadow(true);
			return this;
		}
		
		public Builder setGlobalViewX(int globalViewX) {
			params.globalViewX = globalViewX;
			return this;
		}
		
		public Builder setGlobalViewY(int globalViewY) {
			params.globalViewY = globalViewY;
			return this;
		}
		
		public Builder setSelectedIndex(int index) {
			params.resumeData.mSelectedIndex = index;
			return this;
		}

		public Builder setPanelOffset(int panelOffset) {
			params.resumeData.mPanelOffset = panelOffset;
			return this;
		}

		public Builder setFocusIndex(int focusIndex) {
			params.resumeData.mFocusIndex = focusIndex;
			return this;
		}

		public Builder setListData(ListData data) {
			params.resumeData = data;
			return this;
		}

		public Builder setAdapter(IAdapter adapter) {
			params.adapter = adapter;
			return this;
		}

		public Builder setCursorRightDown(boolean cursorRightDown) {
			params.cursorRightDown = cursorRightDown;
			return this;
		}
		
		public Builder setCursorLeftUp(boolean cursorLeftUp) {
			params.cursorLeftUp = cursorLeftUp;
			return this;
		}

		public Builder setMFocus(boolean focus) {
			params.isFocused = focus;
			return this;
		}

		public Builder setTraslate(boolean isTop) {
			params.isTop = isTop;
			return this;
		}
		
		public Builder setIsFilter(boolean isFilter) {
			params.isFilter = isFilter;
			return this;
		}
		
		public Builder setMinSelectedIndex(int selectedIndex) {
			params.minSelectIndex = selectedIndex;
			return this;
		}
		
		public Builder setCanSelected(boolean s) {
			params.isCanSelected = s;
			return this;
		}
		
		/**
		 * Takes effect at once, unlike the setters: it sets the focused index and, in filter mode
		 * with selection on, snaps the frame to it with a zero-duration animation. Vertical uses
		 * the row top minus the offset for Y; horizontal uses the column left minus the offset for
		 * X. It does not scroll.
		 */
		public void convertToIndex(int index) {
			mMOmnipotentListView.setFocusedIndex(index);
			if (mIsFilter && mCanSelected) {
				if (mListAttrEx.mOrientation == ListAttr.Orientation.VERTICAL) {
					mFocusOffsetX = curLeft(mFocusedIndex);
					mFocusOffsetY = nextTop(mFocusedIndex) - mPanelOffset;
				} else {
					mFocusOffsetX = curLeft(mFocusedIndex) - mPanelOffset;
					mFocusOffsetY = nextTop(mFocusedIndex);
				}
				animator(mFocusOffsetX, mFocusOffsetY, true);
			}
		}

		public void apply() {
			mMOmnipotentListView.setListAttr(params.listViewAttr);
			mMOmnipotentListView.setShadowAttr(params.shadowViewAttr);
			mMOmnipotentListView.setFocusAttr(params.focusViewAttr);
			mMOmnipotentListView.setItemAttr(params.itemViewAttr);
			
			mMOmnipotentListView.setFocusedIndex(params.resumeData.mFocusIndex);
			mMOmnipotentListView.setPanelOffset(params.resumeData.mPanelOffset);
			mMOmnipotentListView.setSelectIndex(params.resumeData.mSelectedIndex);
			mMOmnipotentListView.setOnFocusChangedListener(params.listener);
			mMOmnipotentListView.setOnItemChangedListener(params.changedListener);
			mMOmnipotentListView.setUseGlobalFocus(params.isUseGlobalFocus);
			mMOmnipotentListView.setUserGlobalShadow(params.isUseGlobalShadow);
			mMOmnipotentListView.setGlobalViewX(params.globalViewX);
			mMOmnipotentListView.setGlobalViewY(params.globalViewY);
			mMOmnipotentListView.setCursorRightDown(params.cursorRightDown);
			mMOmnipotentListView.setCursorLeftUp(params.cursorLeftUp);
			mMOmnipotentListView.setTranslateTo(params.isTop);
			mMOmnipotentListView.setIsFilter(params.isFilter);
			mMOmnipotentListView.setMinSelectedIndex(params.minSelectIndex);
			mMOmnipotentListView.setCanSelected(params.isCanSelected);
			
			// The focus frame is installed only when global focus is on; the shadow view is
			// installed whenever one was given.
			if (params.isUseGlobalFocus && params.focusView != null) {
				mMOmnipotentListView.setFocusView(params.focusView);
			}
			if (params.shadowView != null) {
				mMOmnipotentListView.setShadowView(params.shadowView);
			}
			
			// The adapter goes in after all attributes because setAdapter lays out with them;
			// focus comes last so that the items it touches already exist.
			mMOmnipotentListView.setAdapter(params.adapter);
			
			if (params.isFocused) {
				mMOmnipotentListView.setMFocus(params.isFocused);
			}
		}

		/**
		 * Defaults apply when a setter is not called: globalViewX and globalViewY start at 305 and
		 * 130, and cursorRightDown starts true.
		 */
		class ListParams {
			
			public boolean isUseGlobalFocus = false;
			
			public boolean isUseGlobalShadow = false;
			
			public int globalViewX = 305;
			
			public int globalViewY = 130;
			
			public boolean cursorRightDown = true;
			
			public boolean cursorLeftUp = false;
			
			public boolean isFocused = false;
			
			public boolean isTop = false;
			
			public boolean isFilter;
			
			public int minSelectIndex;
			
			public boolean isCanSelected;

			public IView focusView;

			public IView shadowView;

			public ListAttr listViewAttr;

			public ItemAttr focusViewAttr;

			public ItemAttr shadowViewAttr;

			public ItemAttr itemViewAttr;

			public int focusIndex;

			/**
			 * Starts as a fresh ListData. setListData swaps in the caller's object, and later
			 * index setters write into that same object.
			 */
			public ListData resumeData = new ListData();

			public OnFocusChangedListener listener;

			public OnItemChangedListener changedListener;

			public IAdapter adapter;

			public ListParams() {
			}
		}
	}

	
	/**
	 * Receives the new focus index and the negated panel offset.
	 */
	public interface OnItemChangedListener {
		public void onItemChangedListener(int index, int offsetY);
	}
	
	
	private OnItemChangedListener mOnItemChangedListener;

	protected void setFocusView(IView focusView) {
		mFocusView = focusView;
	}

	protected void setShadowView(IView shadowView) {
		mShadowView = shadowView;
	}
	
	protected void setListAttr(ListAttr listAttr) {
		// A new ListAttrEx is built each time, so columns and rows restart at 1 until setAdapter
		// runs.
		mListAttrEx = new ListAttrEx(listAttr);
	}
	
	protected void setItemAttr(ItemAttr itemAttr) {
		mItemAttr = itemAttr;
	}
	
	protected void setFocusAttr(ItemAttr focusAttr) {
		mFocusAttr = focusAttr;
	}
	
	protected void setShadowAttr(ItemAttr shadowAttr) {
		mShadowAttr = shadowAttr;
	}
	
	protected void setCursorRightDown(boolean cursorRightDown) {
		mCursorRightDown = cursorRightDown;
	}
	
	protected void setCursorLeftUp(boolean cursorLeftUp) {
		mCursorLeftUp = cursorLeftUp;
	}
	
	protected void setUseGlobalFocus(boolean useGlobalFocus) {
		mUseGlobalFocus = useGlobalFocus;
	}

	protected void setUserGlobalShadow(boolean useGlobalShadow) {
		mUseGlobalShadow = useGlobalShadow;
	}

	/**
	 * Only stores the index; it neither scrolls nor moves the frame.
	 */
	protected void setFocusedIndex(int focused) {
		mFocusedIndex = focused;
	}

	protected void setGlobalViewX(int mGlobalViewX) {
		this.mGlobalViewX = mGlobalViewX;
	}

	protected void setGlobalViewY(int mGlobalViewY) {
		this.mGlobalViewY = mGlobalViewY;
	}

	protected void setTranslateTo(boolean isUp) {
		mTranslateTo = isUp;
	}

	protected void setOnFocusChangedListener(OnFocusChangedListener listener) {
		mMenuFocuseChanedListener = listener;
	}

	protected void setOnItemChangedListener(OnItemChangedListener listener) {
		mOnItemChangedListener = listener;
	}
	
	protected void setIsFilter(boolean isFilter) {
		mIsFilter = isFilter;
	}
	
	protected void setMinSelectedIndex(int minSelectIndex) {
		mMinSelectedIndex = minSelectIndex;
	}
	
	protected void setCanSelected(boolean isCanSelected) {
		mCanSelected = isCanSelected;
	}
	
	/**
	 * DEFAULT marks no directional move. With it, recycleView frees only indexes past the end and
	 * addView fills nothing.
	 */
	enum KEYCODE {
		LEFT, UP, RIGHT, DOWN, DEFAULT
	}
	
}
