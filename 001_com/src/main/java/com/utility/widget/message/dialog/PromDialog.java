/*
 * A full-screen system-alert dialog that hosts one of six panel views chosen by an int type code,
 * routes keys to it and reports back-key presses to listeners set by callers. The panels call back
 * through the private keyCallBack, threeKeyCallBack and accesstokenCallBack objects, each given
 * this dialog, and a HomeWatcher is started in onStart and stopped in onStop or on BACK. setData
 * forwards texts to whichever panel the type created; the five-argument form serves only type 3.
 */
package com.utility.widget.message.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

public final class PromDialog extends Dialog {
	/**
	 * Type code: 0 to 4 match DialogType ordinals and 5 is the access-token panel; any other value
	 * leaves the dialog with no content view.
	 */
	private int dialogType = -1;
	private Context context;
	private DialogInstall installDialog;
	private DialogQuit quitDialog;
	private DialogDete deteDialog;
	private DialogThree threeDialog;
	private DialogOneButton oneButtonDialog;
	private DialogAccessTokenLogin accessTokenLoginDialog;
	PromDialog.KeyClickListener keyClickListener;
	PromDialog.ThreeKeyListener threeKeyListener;
	PromDialog.AccesstokenListener accesstokenListener;

	HomeWatcher homeWatcher = null;

	public PromDialog(Context context, int type) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogType = type;
		this.context = context;
		// Only type 0 is written as an ordinal; codes 1 to 4 are literals in DialogType order,
		// e.g. 3 is DIALOG_THREE_BUTTON.
		if (DialogType.DIALOG_NORMOL.ordinal() == type) {
			if (null == installDialog) {
				installDialog = new DialogInstall(getContext());
			}
			setContentView(installDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// keyCallBack is already built here because field initializers run before the
			// constructor body, even though the field is declared further down.
			installDialog.setCallBack(keyCallBack);

		} else if (1 == type) {
			if (null == quitDialog) {
				quitDialog = new DialogQuit(getContext());
			}
			setContentView(quitDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			quitDialog.setCallBack(keyCallBack);

		} else if (2 == type) {
			if (null == deteDialog) {
				deteDialog = new DialogDete(getContext());
			}
			setContentView(deteDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			deteDialog.setCallBack(keyCallBack);

		} else if (3 == type) {
			if (null == threeDialog) {
				threeDialog = new DialogThree(getContext());
			}
			setContentView(threeDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			threeDialog.setCallBack(threeKeyCallBack);
		} else if (4 == type) {
			if (null == oneButtonDialog) {
				oneButtonDialog = new DialogOneButton(getContext());
			}
			setContentView(oneButtonDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			oneButtonDialog.setCallBack(keyCallBack);
		} else if (5 == type) {
			if (null == accessTokenLoginDialog) {
				accessTokenLoginDialog = new DialogAccessTokenLogin(getContext());
			}
			setContentView(accessTokenLoginDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			accessTokenLoginDialog.setClickCallBack(accesstokenCallBack);
		}
		getWindow().setType(2003);// TYPE_SYSTEM_ALERT

		// Watching starts when the dialog is shown and stops when it is dismissed.
		homeWatcher = new HomeWatcher(this.context);
		homeWatcher.setOnHomePressedListener(new PromHomeWatchListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		homeWatcher.startWatch();
	}

	@Override
	protected void onStop() {
		homeWatcher.stopWatch();
		super.onStop();
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only key-down events are acted on; key-up events return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// BACK is handled here for every type and never reaches the panel: the type's listener
			// is told, then the dialog is dismissed and watching stopped.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (DialogType.DIALOG_NORMOL.ordinal() == dialogType || 1 == dialogType || 2 == dialogType || 4 == dialogType) {
					if (null != keyClickListener) {
						keyClickListener.backDismiss();
					}
				} else if (3 == dialogType) {
					if (null != threeKeyListener) {
						threeKeyListener.cancle();
					}
				} else if (5 == dialogType) {
					if (null != accesstokenListener) {
						if (accessTokenLoginDialog != null) {
							// Type 5 reports the panel's own current state rather than a fixed
							// back state.
							accesstokenListener.onDialogState(accessTokenLoginDialog.getState());
						} else {
							accesstokenListener.onDialogState(DialogState.STATE_DIALOG_CLICK_BACK);
						}
					}
				}
				dismiss();
				// dismiss() leads to onStop, which already stops watching; the repeated unregister
				// throws inside HomeWatcher and is caught there.
				homeWatcher.stopWatch();
				result = true;
			} else {
				// Other keys go to the panel for this type, whose return value decides whether the
				// key is consumed; an unknown type consumes nothing.
				switch (dialogType) {
				case 0:
					result = installDialog.dispatchKeyEvent(event);
					break;

				case 1:
					result = quitDialog.dispatchKeyEvent(event);
					break;

				case 2:
					result = deteDialog.dispatchKeyEvent(event);
					break;

				case 3:
					result = threeDialog.dispatchKeyEvent(event);
					break;
				case 4:
					result = oneButtonDialog.dispatchKeyEvent(event);
					break;
				case 5:
					result = accessTokenLoginDialog.dispatchKeyEvent(event);
					break;

				default:
					break;
				}
			}
		}
		return result;
	}

	/**
	 * These callback objects are handed to the panels in the constructor and each is given this
	 * dialog.
	 */
	private PromDialog.keyCallBack keyCallBack = new PromKeyListener(this);

	private PromDialog.ThreeKeyClickCallBack threeKeyCallBack = new PromThreeKeyListener(this);

	private PromDialog.AccesstokenClickCallBack accesstokenCallBack = new PromAccessTokenListener(this);

	public final void setAccesstokenListener(PromDialog.AccesstokenListener _accesstokenListener) {
		this.accesstokenListener = _accesstokenListener;
	}

	/**
	 * Some types ignore arguments: type 1 drops description, types 4 and 5 drop commitText. Type 3
	 * does nothing here and needs the five-argument form.
	 */
	public final void setData(String title, String description, String commitText, String cancelText) {
		switch (dialogType) {
		case 0:
			this.installDialog.setData(title, description, commitText, cancelText);
			break;

		case 1:
			this.quitDialog.setData(title, commitText, cancelText);
			break;

		case 2:
			this.deteDialog.setData(title, description, commitText, cancelText);
			break;

		case 4:
			this.oneButtonDialog.setData(title, description, cancelText);
			break;

		case 5:
			this.accessTokenLoginDialog.setData(title, description, cancelText);
			break;

		default:
			break;
		}
	}

	public final void setData(String tittle, String description, String commitText, String middleText, String cancelText) {
		if (3 == dialogType) {
			this.threeDialog.setData(tittle, description, commitText, middleText, cancelText);
		}
	}

	public final void setListener(PromDialog.KeyClickListener listener) {
		this.keyClickListener = listener;
	}

	public final void setThreeListener(PromDialog.ThreeKeyListener listener) {
		this.threeKeyListener = listener;
	}

	public interface AccesstokenClickCallBack {
	
		void onDialogState(DialogState state);
	}

	public interface AccesstokenListener {
	
		void onDialogState(DialogState state);
	
	}

	public interface KeyClickListener {
		void cancle();

		void operation();

		void backDismiss();
	}

	public interface ThreeKeyClickCallBack {
		void cancle();

		void middleKey();

		void operation();

		void dismissDialog();
	}

	public interface ThreeKeyListener {
		void cancle();

		void middle();

		void operation();
	}

	public interface keyCallBack {

		void cancle();

		void operation();
	
		void dismissDialog();
	}
}
