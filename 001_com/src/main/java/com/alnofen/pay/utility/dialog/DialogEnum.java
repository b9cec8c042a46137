/*
 * DialogManager.showDialogOfKind builds dialogs for the first three kinds only.
 */
package com.alnofen.pay.utility.dialog;

public enum DialogEnum {
    DIALOG_NORMOL, DIALOG_NO_CONTENT, DIALOG_HAS_CONTENT, DIALOG_THREE_BUTTON, DIALOG_ONE_BUTTON
}
