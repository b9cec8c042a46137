package com.utility.account.ui;

import com.nineoldandroids.animation.Animator;

/**
 * Locks the QR tabs' keys while the tab icons cross-fade.
 */
final class TabAnimatorListener implements Animator.AnimatorListener {
	private AccountQRCodeLoginView view;

	TabAnimatorListener(AccountQRCodeLoginView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.keyLocked = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.keyLocked = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		view.keyLocked = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
