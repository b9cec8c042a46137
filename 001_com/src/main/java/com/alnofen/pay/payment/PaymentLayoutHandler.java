/*
 * Turns numbered state messages for a PaymentLayout into UI work on the handler's looper thread.
 * Codes 102 and 103 show the container with the pay method list, or the chosen method, on the
 * layout's current view, and 104 refreshes pay state. Code 101 picks a dialog from the layout's
 * error code and then resets and clears the container; any other code is ignored.
 */
package com.alnofen.pay.payment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alnofen.pay.contract.PayContract;
import com.alnofen.pay.method.PayDialogs;

/**
 * @description: handles payment state messages of PaymentLayout
 */
final class PaymentLayoutHandler extends Handler {
	/**
	 * Every handled code reads this layout without a null check, so it must be non-null.
	 */
	private PaymentLayout layout = null;

	/**
	 * The no-argument Handler constructor binds to the constructing thread's Looper, so build this
	 * on a thread that has one.
	 */
	PaymentLayoutHandler(PaymentLayout aLayout) {
		super();
		layout = aLayout;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 102:
			if (layout.container != null) {
				layout.container.show();
			}
			if (PaymentLayout.getCurrentView(layout) != null) {
				PaymentLayout.getCurrentView(layout).showPayMethods(layout.payMethods);
			}
			break;
		case 103:
			if (PaymentLayout.getCurrentView(layout) != null) {
				PaymentLayout.getCurrentView(layout).showPayMethod(PaymentLayout.getPayMethod(layout));
			}
			break;
		case 104:
			PaymentLayout.refreshPayState(layout);
			break;
		case 101:
			Log.i(PaymentLayout.getTag(layout), "mPayStateException=>MSG_PAY_ERROR: "
					+ PaymentLayout.getErrorCode(layout));

			// Order matters: 512 and -200 are tested before the catch-all != 404, so for example
			// 413 gets the pay method dialog, and only 404 reaches the plain error dialog.
			if (PaymentLayout.getErrorCode(layout) == 512) {
				PayDialogs.getInstance().showWaitingPayDialog(
						layout.getContext(), layout.contract);

				if (layout.container != null) {
					layout.container.reset();
					layout.container.removeAllViews();
				}
				if (layout.contract != null) {
					PayContract contract = layout.contract;
				}
			} else if (PaymentLayout.getErrorCode(layout) == -200) {
				PayDialogs.getInstance().showNetworkErrorDialog(
						layout.getContext(), layout.contract);

				if (layout.container != null) {
					layout.container.reset();
					layout.container.removeAllViews();
				}
				if (layout.contract != null) {
					PayContract contract = layout.contract;
				}
			} else if (PaymentLayout.getErrorCode(layout) != 404) {
				PayDialogs.getInstance().showPayMethodDialog(
						layout.getContext(), layout.contract);

				if (layout.container != null) {
					layout.container.reset();
					layout.container.removeAllViews();
				}
				if (layout.contract != null) {
					PayContract contract = layout.contract;
				}
			} else {
				PayDialogs.getInstance().showErrorDialog(layout.getContext(),
						layout.contract);

				if (layout.container != null) {
					layout.container.reset();
					layout.container.removeAllViews();
				}
				if (layout.contract != null) {
					PayContract contract = layout.contract;
				}
			}
			break;
		}
	}
}
