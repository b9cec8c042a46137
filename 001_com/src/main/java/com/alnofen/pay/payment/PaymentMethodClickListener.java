/*
 * Turns a list selection into a pay method choice on PaymentPayMethodsView, after checking the
 * index against its UI manager's pay list.
 */
package com.alnofen.pay.payment;

import com.alnofen.pay.utility.ui.list.OnItemSelectedListener;

/**
 * Selects the pay method of the chosen list item.
 */
final class PaymentMethodClickListener implements OnItemSelectedListener {

	private PaymentPayMethodsView payMethodsView;
	
	PaymentMethodClickListener(PaymentPayMethodsView aPayMethodsView){
		payMethodsView = aPayMethodsView;
	}

	/**
	 * @param index
	 * @see com.alnofen.pay.utility.ui.list.OnItemSelectedListener#onItemSelected(int)
	 */
	@Override
	public final void onItemSelected(int index) {
		// A missing manager or list, or an index not below the list size, is ignored; message 1 is
		// only queued, so on a shared looper its handling comes after selectPayMethod.
		if (PaymentPayMethodsView.getPayUiManager(payMethodsView) != null && PaymentPayMethodsView.getPayUiManager(payMethodsView).getPayList() != null && PaymentPayMethodsView.getPayUiManager(payMethodsView).getPayList().size() > index) {
			PaymentPayMethodsView.getHandler(payMethodsView).sendEmptyMessage(1);
			payMethodsView.selectPayMethod(PaymentPayMethodsView.getPayUiManager(payMethodsView).getPayList().get(index).getPayMethod());
		} 
	}
}
