package com.utility.account.ui.baseCtrl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.utility.ui.MTextView;

/**
 * One-line text that scrolls (marquee) while focused, as a name too long for its tile.
 */
public class MScrollingTextView extends MTextView {
	public MScrollingTextView(Context context) {
		super(context);
		initMarquee();
	}

	public MScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMarquee();
	}

	public MScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMarquee();
	}

	private void initMarquee() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	public void setFocus(boolean focus) {
		setSelected(focus);
	}
}
