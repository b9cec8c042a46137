/*
 * Keeps at most one PromDialog on screen and routes its button events to listeners the caller
 * registers. Callers set a context and listener, then call a public showDialog overload. The
 * overload builds the dialog with a numeric layout type through the private showDialog, attaches
 * one of two proxy listeners and shows it. The proxies forward each button to the user listener
 * and then dismiss the dialog.
 */
package com.alnofen.pay.utility.helper;

import android.content.Context;

import com.alnofen.pay.utility.dialog.DialogEnum;
import com.alnofen.pay.utility.dialog.PromDialog;

public class DialogHelper {

	/**
	 * volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed object.
	 */
	private static volatile DialogHelper dialogHelper;
	private Context curContext;
	private PromDialog currentDialog;
	private PromDialog.KeyClickListener mListenerUser;
	private PromDialog.ThreeKeyListener mThreeListenerUser;

	/**
	 * Forwards each event to the user listener before dismissing; passing false stops hideDialog
	 * from notifying that listener again.
	 */
	private PromDialog.KeyClickListener mListenerProxy = new PromDialog.KeyClickListener() {

		@Override
		public void operation() {

			if (null != mListenerUser) {
				mListenerUser.operation();
			}
			hideDialog(false);
		}

		@Override
		public void cancle() {

			if (null != mListenerUser) {
				mListenerUser.cancle();
			}
			hideDialog(false);
		}

		@Override
		public void backDismiss() {
			
			if (null != mListenerUser) {
				mListenerUser.backDismiss();
			}
			hideDialog(false);
		}

	};

	/**
	 * Three-button counterpart of mListenerProxy, with the same forward-then-dismiss order.
	 */
	private PromDialog.ThreeKeyListener mThreeListenerProxy = new PromDialog.ThreeKeyListener() {

		@Override
		public void operation() {

			if (null != mThreeListenerUser) {
				mThreeListenerUser.operation();
			}
			hideDialog(false);
		}

		@Override
		public void middle() {
			if (null != mThreeListenerUser) {
				mThreeListenerUser.middle();
			}
			hideDialog(false);
		}

		@Override
		public void cancle() {
			if (null != mThreeListenerUser) {
				mThreeListenerUser.cancle();
			}
			hideDialog(false);
		}

	};

	// DCL setting
	private DialogHelper() {
		currentDialog = null;
		curContext = null;
	}

	public static DialogHelper getInstance() {
		if (dialogHelper == null) {
			synchronized (DialogHelper.class) {
				if (dialogHelper == null)
					dialogHelper = new DialogHelper();
			}
		}
		return dialogHelper;
	}

	/**
	 * Must be set before showing, since each new PromDialog is built with this context.
	 */
	public void setContext(Context initContext) {
		curContext = initContext;
	}

	public void setKeyClickListener(PromDialog.KeyClickListener listeners) {
		mListenerUser = listeners;
	}

	public void setThreeKeyListener(PromDialog.ThreeKeyListener listeners) {
		mThreeListenerUser = listeners;
	}

	// Types 0, 1, 2 and 4 take two buttons, type 3 takes three buttons
	private void showDialog(String str, String content, String firStr,
			String middStr, String canStr, int type) {
		// Dismisses any dialog still held, so a new one replaces it rather than stacking.
		if (null != currentDialog) {
			hideDialog(false);
		}
		
		currentDialog = new PromDialog(curContext, type);
		if (type == 0
				|| type == 1
				|| type == 2 ||type == 4) {
			currentDialog.setData(str, content, firStr, canStr);
		} else if (type == 3) {
			currentDialog.setData(str, content, firStr, middStr, canStr);
		}

	}
	
	public void showDialog(String str, String content, String firStr) {

		// Single-button form: firStr becomes the cancel-side text, and the first-button text is
		// null.
		showDialog(str, content, null, null, firStr, 4);
		if (null != currentDialog) {
			currentDialog.setListener(mListenerProxy);
			currentDialog.show();
		}
	}
	
	public void showDialog(String str, String content, String firStr,
			String canStr, DialogEnum type) {
		
		switch (type) {
		case DIALOG_NORMOL:
			showDialog(str, content, firStr, null, canStr, 0);
			break;
		case DIALOG_NO_CONTENT:
			showDialog(str, content, firStr, null, canStr, 1);
			break;
		case DIALOG_HAS_CONTENT:
			showDialog(str, content, firStr, null, canStr, 2);
			break;
		default:
			break;
		}

		if (null != currentDialog) {
			currentDialog.setListener(mListenerProxy);
			currentDialog.show();
		}
	}

	public void showDialog(String str, String content, String firStr,
			String middStr, String canStr) {
		
		showDialog(str, content, firStr, middStr, canStr,
				3);
		if (null != currentDialog) {
			currentDialog.setThreeListener(mThreeListenerProxy);
			currentDialog.show();
		}

	}

	/**
	 * With true, both user listeners are told the dialog is going away (backDismiss and cancle),
	 * whichever type is showing. The held dialog is always dismissed and cleared.
	 */
	public void hideDialog(boolean isBroadcastReceiver) {

		if (isBroadcastReceiver) {
			// Tell the user listeners that the dialog is being dismissed
			if (null != mListenerUser) {
				mListenerUser.backDismiss();
			}
			if (null != mThreeListenerUser) {
				mThreeListenerUser.cancle();
			}
		}
		if (null != currentDialog) {
			currentDialog.dismiss();
			currentDialog = null;
		}
	}

	/**
	 * False when no dialog is held; otherwise whatever the dialog reports.
	 */
	public boolean isShowing() {
		return null != currentDialog ? currentDialog.isShowing() : false;
	}

}
