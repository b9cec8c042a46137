package com.utility.account.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * When the outgoing QR code has slid and faded out, hides it back in place and fades the incoming
 * one in.
 */
class QrSwapAnimatorListener implements Animator.AnimatorListener {
	private final AccountQRCodeView outgoing;
	private final AccountQRCodeView incoming;

	QrSwapAnimatorListener(AccountQRCodeView outgoing, AccountQRCodeView incoming) {
		this.outgoing = outgoing;
		this.incoming = incoming;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		outgoing.setVisibility(View.INVISIBLE);
		outgoing.setTranslationX(0);
		ViewPropertyAnimator.animate(incoming).alpha(1f).setDuration(200).setListener(null);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		onAnimationEnd(animation);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
