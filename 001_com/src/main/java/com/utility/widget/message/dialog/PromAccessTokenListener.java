package com.utility.widget.message.dialog;

/**
 * Passes the access-token login panel's state on to the dialog's listener, which decides whether
 * the dialog closes.
 */
final class PromAccessTokenListener implements PromDialog.AccesstokenClickCallBack {
	private PromDialog dialog;

	PromAccessTokenListener(PromDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDialogState(DialogState state) {
		if (dialog.accesstokenListener != null) {
			dialog.accesstokenListener.onDialogState(state);
		}
	}
}
