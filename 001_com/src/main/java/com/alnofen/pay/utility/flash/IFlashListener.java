/*
 * Extends the shared flash listener with start, finish and cancel callbacks.
 */
package com.alnofen.pay.utility.flash;

public interface IFlashListener extends com.utility.ui.commonCtrl.flash.IFlashListener {
    public void onStart();

    public void onFinish();

    public void onCancel(boolean intended);
}
