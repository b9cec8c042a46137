/*
 * Passes button presses from a primary-listener dialog to the DialogManager's actionListener, if
 * one is set, and then closes the manager's current dialog. The listener is read at press time, so
 * one set after the dialog opened still gets the press, and the dialog closes even when no
 * listener is set.
 */
package com.alnofen.pay.utility.b;

import com.alnofen.pay.utility.dialog.PrimaryActionListener;

final class DialogActionAdapter implements PrimaryActionListener{
    DialogActionAdapter(DialogManager instance){
        manager = instance;
    }
    private DialogManager manager;

    @Override
    public final void onPositive() {
        if(manager.actionListener != null){
            manager.actionListener.onPositive();
        }
        manager.dismissDialog(false);
    }

    @Override
    public final void onNegative() {
        if(manager.actionListener != null){
            manager.actionListener.onNegative();
        }
        manager.dismissDialog(false);
    }

    @Override
    public final void onNeutral() {
        if(manager.actionListener != null){
            manager.actionListener.onNeutral();
        }
        manager.dismissDialog(false);
    }
}
