/*
 * Declares hooks for attaching to and detaching from a PayUiManager.
 */
package com.alnofen.pay.payment.handler;

import com.alnofen.pay.ui.PayUiManager;

public abstract class PaymentHandler {

    public abstract void onAttach(PayUiManager manager);

    public abstract void onDetach(PayUiManager manager);
}
