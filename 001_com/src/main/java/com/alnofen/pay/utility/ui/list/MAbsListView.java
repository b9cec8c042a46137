package com.alnofen.pay.utility.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.utility.ui.MAbsoluteLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the pay lists: the adapter, the item views in use and free (by index), the focused index
 * and the panel's scroll offset, all in layout units. A subclass lays the items out.
 */
public abstract class MAbsListView extends MAbsoluteLayout {
	protected IAdapter mAdapter;
	protected RecycleBin mRecycler = new RecycleBin();
	/** Indices that focus moves over. */
	protected Set<Integer> mSetSkip = new HashSet<Integer>();
	protected int mFocusedIndex;
	protected int mPanelOffset;
	/** The list's own size, which the items are filled into. */
	protected int mRootWidth;
	protected int mRootHeight;
	protected boolean isFocused;
	protected boolean mInLayout;
	protected boolean mBlockLayoutRequests;

	public MAbsListView(Context context) {
		super(context);
	}

	public MAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MAbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void setAdapter(IAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * Takes the list's size from its layout params, which hold it before the first layout pass; the
	 * measured size where they don't.
	 */
	protected void layoutChildren() {
		ViewGroup.LayoutParams params = getMLayoutParams();
		if (params != null && params.width > 0 && params.height > 0) {
			mRootWidth = params.width;
			mRootHeight = params.height;
		} else {
			mRootWidth = getMWidth();
			mRootHeight = getMHeight();
		}
	}

	public abstract void notifyDataSetChanged();

	public abstract void onRelease();

	public abstract void onRevert();

	public abstract void translateToItem(int index);

	public abstract void removeItem(int index);

	public int getPanelOffset() {
		return mPanelOffset;
	}

	public void setPanelOffset(int panelOffset) {
		mPanelOffset = panelOffset;
	}

	public int getFocusedIndex() {
		return mFocusedIndex;
	}
}
