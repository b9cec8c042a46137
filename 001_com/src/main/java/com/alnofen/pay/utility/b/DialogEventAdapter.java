/*
 * Does for the three-state dialog what DialogActionAdapter does for the others: each press goes to
 * the DialogManager's eventListener, read at press time, when one is set, and the manager's
 * current dialog is then dismissed in every case.
 */
package com.alnofen.pay.utility.b;

import com.alnofen.pay.utility.dialog.SecondaryActionListener;

final class DialogEventAdapter implements SecondaryActionListener{
    DialogEventAdapter(DialogManager instance){
        manager = instance;
    }
    private DialogManager manager;

    @Override
    public final void onPositive() {
        if(manager.eventListener != null){
            manager.eventListener.onPositive();
        }
        manager.dismissDialog(false);
    }

    @Override
    public final void onNegative() {
        if(manager.eventListener != null){
            manager.eventListener.onNegative();
        }
        manager.dismissDialog(false);
    }

    @Override
    public final void onNeutral() {
        if(manager.eventListener != null){
            manager.eventListener.onNeutral();
        }
        manager.dismissDialog(false);
    }

}
