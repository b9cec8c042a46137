/*
 * Keeps at most one TypedPromDialog on screen through a lazily created singleton. Each show method
 * builds a dialog through showDialogInternal, which first dismisses any current one; it then
 * attaches an internal adapter as the dialog's listener and shows it. The adapter forwards presses
 * to the listener set by setActionListener or setEventListener and then calls dismissDialog.
 * setContext must be called before any show, since every dialog is built with the stored context.
 */
package com.alnofen.pay.utility.b;

import android.content.Context;

import com.alnofen.pay.utility.dialog.DialogEnum;
import com.alnofen.pay.utility.dialog.PrimaryActionListener;
import com.alnofen.pay.utility.dialog.SecondaryActionListener;
import com.alnofen.pay.utility.dialog.TypedPromDialog;

public class DialogManager {
    private static volatile DialogManager instance = null;

    private DialogManager(){

    }

    public static DialogManager getInstance(){
        // Double-checked locking: the volatile field and the second null check under the class
        // lock keep two threads from both creating an instance.
        if(instance == null){
            synchronized(DialogManager.class){
                if(instance == null){
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    private TypedPromDialog currentDialog = null;

    private Context context = null;

    public final void setContext(Context context){
        this.context = context;
    }

    private void showDialogInternal(String title, String discirt, String butText1, String butText2, String butText3, int type){
        if(currentDialog != null){
            dismissDialog(false);
        }

        currentDialog = new TypedPromDialog(context, type);
        // type 3 also takes the second button text
        switch(type){
            // Types 0, 1, 2 and 4 fill two buttons from the first and third texts; any other type
            // leaves the new dialog without data.
            case 0:
            case 1:
            case 2:
            case 4:
                currentDialog.setData(title, discirt, butText1, butText3);
                break;
            case 3:
                currentDialog.setThreeStateData(title, discirt, butText1, butText2, butText3);
                break;
        }
    }

    public final void showSingleButtonDialog(String title, String discirt, String button){
        // Type 4 with no first button text, so setData receives null for it.
        showDialogInternal(title, discirt, null, null, button, 4);
        if(currentDialog != null){
            currentDialog.setPrimaryListener(innerActionListener);
            currentDialog.show();
        }
    }

    public final void showDialogOfKind(String title, String discirt, String button1, String button2, DialogEnum kind){
        switch(kind){
            case DIALOG_NORMOL:
                showDialogInternal(title, discirt, button1, null, button2, 0);
                break;
            case DIALOG_NO_CONTENT:
                showDialogInternal(title, discirt, button1, null, button2, 1);
                break;
            case DIALOG_HAS_CONTENT:
                showDialogInternal(title, discirt, button1, null, button2, 2);
                break;
            // DIALOG_THREE_BUTTON and DIALOG_ONE_BUTTON build no new dialog here.
            default:
                break;
        }
        if(currentDialog != null){
            currentDialog.setPrimaryListener(innerActionListener);
            currentDialog.show();
        }
    }

    public final void showTwoButtonDialog(String title, String discirt, String button1, String button2, String button3){
        showDialogInternal(title, discirt, button1, button2, button3, 3);
        if(currentDialog != null){
            // Type 3 dialogs report through the secondary listener, which routes to eventListener
            // rather than actionListener.
            currentDialog.setSecondaryListener(innerEventListener);
            currentDialog.show();
        }
    }

    PrimaryActionListener actionListener;

    public final void setActionListener(PrimaryActionListener listener){
        actionListener = listener;
    }

    private PrimaryActionListener innerActionListener = new DialogActionAdapter(this);

    SecondaryActionListener eventListener;

    public final void setEventListener(SecondaryActionListener listener){
        eventListener = listener;
    }

    private SecondaryActionListener innerEventListener = new DialogEventAdapter(this);

    public final void dismissDialog(boolean force){
        if(currentDialog != null){
            // Clearing the reference makes repeated calls no-ops; the adapters call this after
            // every press.
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
}
