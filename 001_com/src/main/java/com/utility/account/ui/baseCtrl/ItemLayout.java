/*
 * Lays out equally sized items in one row or column and adds to an IPanel the items that overlap
 * the viewport, reusing item objects through a pool keyed by item index. Sizes, paddings and the
 * scroll offset live in the panel's LayoutInfo. Scrolling recycles in-use items wholly out of
 * view, loads those visible at the new offset, then passes the panel both offsets and the from/to
 * items for focus and animation. The visible span runs from -offset to -offset plus the viewport
 * size.
 */
package com.utility.account.ui.baseCtrl;

import android.view.KeyEvent;
import android.widget.AbsoluteLayout.LayoutParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemLayout {
	private IPanel panel;
	protected LayoutInfo layoutInfo;
	/**
	 * Item index to in-use item, plus released items kept for reuse.
	 */
	private ObjectPool recycler;

	public ItemLayout() {

	}

	public ItemLayout(IPanel panel) {
		this.panel = panel;
		this.layoutInfo = panel.getLayoutInfo();
		this.recycler = new ObjectPool();
		int count = panel.getItemCount();
		// n items have n - 1 gaps: five items of width 364, spacing 86 and no padding give (364 +
		// 86) * 5 - 86 = 2164.
		if (this.layoutInfo.horizontal) {
			this.layoutInfo.contentHeight = this.layoutInfo.itemHeight + this.layoutInfo.paddingBottom + this.layoutInfo.paddingTop;
			this.layoutInfo.contentWidth = (this.layoutInfo.itemWidth + this.layoutInfo.spacing) * count - this.layoutInfo.spacing + this.layoutInfo.paddingLeft + this.layoutInfo.paddingRight;
		} else {
			this.layoutInfo.contentHeight = (this.layoutInfo.itemHeight + this.layoutInfo.spacing) * count - this.layoutInfo.spacing + this.layoutInfo.paddingBottom + this.layoutInfo.paddingTop;
			this.layoutInfo.contentWidth = this.layoutInfo.itemWidth + this.layoutInfo.paddingLeft + this.layoutInfo.paddingRight;
		}
	}

	/**
	 * Forward moves align the target's start with the leading padding, backward moves align its
	 * end with the trailing padding. If that exposes space past the content end, the content end
	 * is pinned to the viewport end; positive results become 0. Example: viewport 1284, content
	 * 2164, moving 0 to 3: -1350 runs past the end, so the result is 1284 - 2164 = -880.
	 */
	public int generateOffset(int from, int to) {
		int temp = 0;
		final LayoutParams toParams = this.getItemAbsolutePosition(to);
		if (this.layoutInfo.horizontal) {
			if (from < to) {
				temp = -toParams.x + this.layoutInfo.paddingLeft;
				if (this.layoutInfo.contentWidth < this.layoutInfo.viewportWidth - temp) {
					temp = this.layoutInfo.viewportWidth - this.layoutInfo.contentWidth;
				}
			} else {
				temp = this.layoutInfo.viewportWidth - (toParams.x + toParams.width) - this.layoutInfo.paddingRight;

				if (this.layoutInfo.contentWidth < this.layoutInfo.viewportWidth - temp) {
					temp = this.layoutInfo.viewportWidth - this.layoutInfo.contentWidth;
				}
			}

			if (temp > 0) {
				temp = 0;
			}
		} else {
			if (from < to) {
				temp = -toParams.y + this.layoutInfo.paddingTop;
				if (this.layoutInfo.contentHeight < this.layoutInfo.viewportHeight - temp) {
					temp = this.layoutInfo.viewportHeight - this.layoutInfo.contentHeight;
				}
			} else {
				temp = this.layoutInfo.viewportHeight - (toParams.y + toParams.height) - this.layoutInfo.paddingBottom;
				if (this.layoutInfo.contentHeight < this.layoutInfo.viewportHeight - temp) {
					temp = this.layoutInfo.viewportHeight - this.layoutInfo.contentHeight;
				}
			}

			if (temp > 0) {
				temp = 0;
			}
		}
		return temp;
	}

	/**
	 * Offset -900 with pitch 450 gives 2; the result is clamped to [0, count - 1], so an empty
	 * list yields -1.
	 */
	public int getFirstVisibleItemIndex() {
		int index = 0;
		if (this.layoutInfo.horizontal) {
			index = (-this.layoutInfo.offset - this.layoutInfo.paddingLeft) / (this.layoutInfo.itemWidth + this.layoutInfo.spacing);
		} else {
			index = (-this.layoutInfo.offset - this.layoutInfo.paddingTop) / (this.layoutInfo.itemHeight + this.layoutInfo.spacing);
		}
		if (index < 0) {
			index = 0;
		}
		if (index > panel.getItemCount() - 1) {
			index = panel.getItemCount() - 1;
		}
		return index;
	}

	public LayoutParams getItemAbsolutePosition(int index) {
		int x = this.layoutInfo.paddingLeft;
		int y = this.layoutInfo.paddingTop;
		if (this.layoutInfo.horizontal) {
			x += (this.layoutInfo.spacing + this.layoutInfo.itemWidth) * index;
		} else {
			y += (this.layoutInfo.spacing + this.layoutInfo.itemHeight) * index;
		}

		return new LayoutParams(this.layoutInfo.itemWidth, this.layoutInfo.itemHeight, x, y);
	}

	public IItem getItemByIndex(int index) {
		return (IItem) this.recycler.getUsingByIdentity(index);
	}

	/**
	 * Item i ends at (i + 1) * pitch - spacing, so this is the last item ending inside the
	 * viewport: offset 0, viewport 1284, pitch 450, spacing 86 give 1370 / 450 - 1 = 2, whose end
	 * is 1264.
	 */
	public int getLastVisibleItemIndex() {
		int index = 0;
		if (this.layoutInfo.horizontal) {
			index = (-this.layoutInfo.offset + this.layoutInfo.viewportWidth - this.layoutInfo.paddingLeft + this.layoutInfo.spacing) / (this.layoutInfo.itemWidth + this.layoutInfo.spacing) - 1;
		} else {
			index = (-this.layoutInfo.offset + this.layoutInfo.viewportHeight - this.layoutInfo.paddingTop + this.layoutInfo.spacing) / (this.layoutInfo.itemHeight + this.layoutInfo.spacing) - 1;
		}
		if (index < 0) {
			index = 0;
		}
		if (index > panel.getItemCount() - 1) {
			index = panel.getItemCount() - 1;
		}
		return index;
	}

	public boolean isFirstPage() {
		return this.getItemVisibility(this.layoutInfo.offset, 0) == ItemVisibility.ALL_IN;
	}

	public boolean isLastPage() {
		return this.getItemVisibility(this.layoutInfo.offset, this.panel.getItemCount() - 1) == ItemVisibility.ALL_IN;
	}

	/**
	 * Same test as the ALL_IN case of getItemVisibility.
	 */
	public boolean itemInViewport(int offset, int index) {
		LayoutParams param = this.getItemAbsolutePosition(index);

		final int start;
		final int end;
		final int viewStart;
		final int viewEnd;
		if (this.layoutInfo.horizontal) {
			viewStart = -offset;
			viewEnd = viewStart + this.layoutInfo.viewportWidth;
			start = param.x;
			end = start + param.width;
		} else {
			viewStart = -offset;
			viewEnd = viewStart + this.layoutInfo.viewportHeight;
			start = param.y;
			end = start + param.height;
		}

		return end >= viewStart && (viewStart <= start && end <= viewEnd);
	}

	/**
	 * Every item view is removed and the in-use map cleared first, so loadItems places all visible
	 * items anew; only the item at index, if loaded, is then marked active.
	 */
	public void layoutItems(int offset, int index) {
		panel.removeAllItems();
		recycler.clearUsing();
		loadItems(offset);
		if (recycler.isUsing(index)) {
			IItem item = (IItem) recycler.getUsingByIdentity(index);
			panel.setItemState(item, index, true);
		}
	}

	/**
	 * Items at least partly visible are handled: one already in use only gets the inactive state;
	 * otherwise a pooled or newly created item is bound, placed at its absolute position and
	 * registered.
	 */
	private void loadItems(int offset) {
		int count = panel.getItemCount();
		for (int i = 0; i < count; i++) {
			ItemVisibility vis = this.getItemVisibility(offset, i);
			if (ItemVisibility.ALL_OUT != vis) {
				if (recycler.isUsing(i)) {
					IItem item = (IItem) recycler.getUsingByIdentity(i);
					panel.setItemState(item, i, false);
					continue;
				}

				IItem item = (IItem) recycler.getFree();
				if (item == null) {
					item = panel.createItem();
				}
				panel.setItemData(item, i);
				panel.setItemState(item, i, false);
				panel.addItem(item, getItemAbsolutePosition(i));
				recycler.addUsing(i, item);
			}
		}
	}

	/**
	 * Touching edges count as overlap. With viewport 1284 and pitch 450: at offset 0 item 2 (900
	 * to 1264) is ALL_IN and item 3 (1350 to 1714) ALL_OUT; at offset -500 item 1 (450 to 814) is
	 * HALF.
	 */
	private ItemVisibility getItemVisibility(int offset, int index) {
		LayoutParams param = this.getItemAbsolutePosition(index);

		final int start;
		final int end;
		final int viewStart;
		final int viewEnd;
		if (this.layoutInfo.horizontal) {
			viewStart = -offset;
			viewEnd = viewStart + this.layoutInfo.viewportWidth;
			start = param.x;
			end = start + param.width;
		} else {
			viewStart = -offset;
			viewEnd = viewStart + this.layoutInfo.viewportHeight;
			start = param.y;
			end = start + param.height;
		}

		if (end < viewStart) {
			return ItemVisibility.ALL_OUT;
		}

		if (viewStart <= start && end <= viewEnd) {
			return ItemVisibility.ALL_IN;
		}

		if (viewEnd < start) {
			return ItemVisibility.ALL_OUT;
		}

		return ItemVisibility.HALF;
	}

	/**
	 * A target already wholly visible keeps the offset and only moves focus; otherwise the new
	 * offset is stored before items are recycled and loaded, and the from/to items are looked up
	 * after loading.
	 */
	public void moveTo(int from, int to) {
		if (from == to) {
			return;
		}

		ItemVisibility vis = this.getItemVisibility(this.layoutInfo.offset, to);
		if (ItemVisibility.ALL_IN != vis) {
			int oldOffset = this.layoutInfo.offset;
			this.layoutInfo.offset = generateOffset(from, to);
			this.recycleItems(oldOffset);
			this.loadItems(this.layoutInfo.offset);
			panel.moveFocus((IItem) this.recycler.getUsingByIdentity(from), (IItem) this.recycler.getUsingByIdentity(to), oldOffset, this.layoutInfo.offset);
		} else {
			IItem fromItem = (IItem) this.recycler.getUsingByIdentity(from);
			IItem toItem = (IItem) this.recycler.getUsingByIdentity(to);
			panel.moveFocus(fromItem, toItem, this.layoutInfo.offset, this.layoutInfo.offset);
		}
	}

	/**
	 * Puts the target's start at the leading padding with no clamping, unlike generateOffset.
	 */
	public void moveToFirst(int from, int to) {
		if (from == to) {
			return;
		}

		int oldOffset = this.layoutInfo.offset;
		int temp;
		if (this.layoutInfo.horizontal) {
			temp = -getItemAbsolutePosition(to).x + layoutInfo.paddingLeft;
		} else {
			temp = -getItemAbsolutePosition(to).y + layoutInfo.paddingTop;
		}

		recycleItems(oldOffset);
		this.loadItems(temp);
		this.layoutInfo.offset = temp;
		panel.moveFocus((IItem) this.recycler.getUsingByIdentity(from), (IItem) this.recycler.getUsingByIdentity(to), oldOffset, temp);

	}

	/**
	 * Keys are copied first so recycle, which changes the in-use map, is not called while that map
	 * is being iterated.
	 */
	private void recycleItems(int offset) {
		Iterator iter = this.recycler.getUsingIterator();
		List<Integer> keys = new ArrayList<>();
		while (iter.hasNext()) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();
			keys.add((Integer) entry.getKey());
		}

		for (int key : keys) {
			ItemVisibility vis = this.getItemVisibility(offset, key);
			if (ItemVisibility.ALL_OUT == vis) {
				panel.removeItem((IItem) this.recycler.getUsingByIdentity(key));
				this.recycler.recycle(key);
			}
		}
	}

	/**
	 * Escape becomes Back, D-pad center becomes Enter, and the media play, pause and play/pause
	 * keys become pause; other codes pass through.
	 */
	public static int getKeyCode(KeyEvent event) {
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_ESCAPE:
			keyCode = KeyEvent.KEYCODE_BACK;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			keyCode = KeyEvent.KEYCODE_ENTER;
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_PLAY:
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			keyCode = KeyEvent.KEYCODE_MEDIA_PAUSE;
			break;
		}
		return keyCode;
	}

	/**
	 * Every in-use item is marked active, not just the focused one.
	 */
	public void updateItem() {
		Iterator iter = this.recycler.getUsingIterator();

		while (iter.hasNext()) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();
			panel.setItemState((IItem) entry.getValue(), (Integer) entry.getKey(), true);
		}
	}
}
