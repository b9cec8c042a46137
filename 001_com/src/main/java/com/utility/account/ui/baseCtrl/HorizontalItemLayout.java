/*
 * Replaces the base class's edge-aligned scroll rule for horizontal strips with one that steps a
 * single item pitch near the content end.
 */
package com.utility.account.ui.baseCtrl;

import android.widget.AbsoluteLayout.LayoutParams;

public final class HorizontalItemLayout extends ItemLayout {

	public HorizontalItemLayout(IPanel panel) {
		super(panel);
	}

	@Override
	public final int generateOffset(int from, int to) {
		int temp = 0;
		final LayoutParams toParams = this.getItemAbsolutePosition(to);
		if (this.layoutInfo.horizontal) {
			// Forward: align the target with the left padding, or step one pitch (itemWidth +
			// spacing) left if that shows space past the end. Backward: step one pitch right,
			// pulled back if past the end. Positive results become 0.
			if (from < to) {
				temp = -toParams.x + this.layoutInfo.paddingLeft;
				if (this.layoutInfo.contentWidth >= this.layoutInfo.viewportWidth && this.layoutInfo.contentWidth < (this.layoutInfo.viewportWidth - temp)) {// 隐藏内容了
					temp = this.layoutInfo.offset - (this.layoutInfo.itemWidth + this.layoutInfo.spacing);
				}
			} else {
				temp = this.layoutInfo.offset + (this.layoutInfo.itemWidth + this.layoutInfo.spacing);
				if (this.layoutInfo.contentWidth < this.layoutInfo.viewportWidth - temp) {
					final int x = (this.layoutInfo.contentWidth - this.layoutInfo.viewportWidth);
					temp = temp + x;
				}
			}

			if (temp > 0) {
				temp = 0;
			}
		}
		return temp;
	}
}
