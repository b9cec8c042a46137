package com.utility.dialog;

import android.content.Context;

import com.utility.common.AppContext;
import com.utility.widget.message.dialog.DialogState;
import com.utility.widget.message.dialog.DialogType;
import com.utility.widget.message.dialog.PromDialog;
import com.utility.widget.message.dialog.PromDialog.AccesstokenListener;
import com.utility.widget.message.dialog.PromDialog.KeyClickListener;
import com.utility.widget.message.dialog.PromDialog.ThreeKeyListener;

public class DialogManager {

	// 全局唯一变量
	private static volatile DialogManager instance = null;
	private AccesstokenListener accesstokenAdapter;
	AccesstokenListener accesstokenListener;
	private PromDialog dialog = null;
	// 上下文
	private Context context = null;
	private KeyClickListener keyClickAdapter;
	// 监听
	KeyClickListener keyClickListener;
	private ThreeKeyListener threeKeyAdapter;
	// 监听
	ThreeKeyListener threeKeyListener;

	/**
	 * 构造器私有化(单例模式)
	 */
	private DialogManager() {
		keyClickAdapter = new KeyClickForwarder(this);
		threeKeyAdapter = new ThreeKeyForwarder(this);
		accesstokenAdapter = new AccesstokenForwarder(this);
	}

	/**
	 * 创建对话框界面
	 *
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param cancle
	 *            取消
	 * @param middle
	 *            中间按钮(仅三键对话框使用)
	 * @param operation
	 *            操作
	 * @param dialogType
	 *            对话框类型
	 */
	private void createDialog(String title, String content, String cancle,
			String middle, String operation, int dialogType) {
		if (this.dialog != null) {
			// 隐藏对话框
			this.hideDialog(false);
		}
		// 实例化PromDialog
		this.dialog = new PromDialog(this.context, dialogType);
		switch (dialogType) {
		case 0:
		case 1:
		case 2:
		case 4:
		case 5:
			this.dialog.setData(title, content, cancle, operation);
			break;
		case 3:
			this.dialog.setData(title, content, cancle, middle, operation);
			break;
		default:
			break;
		}

	}

	/**
	 * 获取工具类的类实例
	 *
	 * @return 对话框单例工具类
	 */
	public static DialogManager getInstance() {
		if (instance == null) {
			synchronized (DialogManager.class) {
				if (instance == null)
					instance = new DialogManager();
			}
		}
		return instance;
	}

	/**
	 * 隐藏对话框
	 *
	 * @param dialogType
	 *            true 先通知监听器返回关闭 false 直接关闭对话框
	 */
	public void hideDialog(boolean dialogType) {
		if (dialogType == true) {
			// 关闭对话框
			if (this.keyClickListener != null) {
				this.keyClickListener.backDismiss();
			}
			if (this.threeKeyListener != null) {
				this.threeKeyListener.cancle();
			}

			if (this.accesstokenListener != null) {
				this.accesstokenListener
						.onDialogState(DialogState.STATE_DIALOG_CLICK_BACK);

			}
		}

		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}

	}

	/**
	 * 确定该对话是否正在显示
	 *
	 * @return true 正在显示 false 没有正在显示
	 */
	public boolean isShowing() {
		if (this.dialog != null) {
			return this.dialog.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * 监听账户
	 *
	 * @param accesstokenListener
	 *            账户监听器
	 */
	public void setAccesstokenListener(AccesstokenListener accesstokenListener) {
		this.accesstokenListener = accesstokenListener;
	}

	/**
	 * 设置上下文,为空时使用全局上下文
	 *
	 * @param context
	 *            上下文
	 */
	public void setContext(Context context) {
		if (context == null) {
			context = AppContext.getContext();
		}
		this.context = context;
	}

	/**
	 * 按键监听
	 *
	 * @param listener
	 *            按键监听
	 */
	public void setKeyClickListener(KeyClickListener listener) {
		this.keyClickListener = listener;
	}

	/**
	 * 按键监听（取消，中间，确定）
	 *
	 * @param listener
	 *            按键监听
	 */
	public void setThreeKeyListener(ThreeKeyListener listener) {
		this.threeKeyListener = listener;
	}

	/**
	 * 显示对话框
	 *
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param operation
	 *            按钮
	 */
	public void showDialog(String title, String content, String operation) {
		this.createDialog(title, content, null, null, operation, 4);
		if (this.dialog != null) {
			this.dialog.setListener(this.keyClickAdapter);
			this.dialog.show();
		}
	}

	/**
	 * 显示对话框
	 *
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param cancle
	 *            取消
	 * @param operation
	 *            自定义按钮
	 * @param dialogType
	 *            对话框类型
	 */
	public void showDialog(String title, String content, String cancle,
			String operation, DialogType dialogType) {

		int dialogTypeInt = 0;

		switch (dialogType) {
		case DIALOG_NORMOL:
			dialogTypeInt = 0;
			this.createDialog(title, content, cancle, null, operation,
					dialogTypeInt);
			break;
		case DIALOG_NO_CONTENT:
			dialogTypeInt = 1;
			this.createDialog(title, content, cancle, null, operation,
					dialogTypeInt);
			break;
		case DIALOG_HAS_CONTENT:
			dialogTypeInt = 2;
			this.createDialog(title, content, cancle, null, operation,
					dialogTypeInt);

			break;
		default:
			break;
		}

		if (this.dialog != null) {
			this.dialog.setListener(this.keyClickAdapter);
			this.dialog.show();
		}
	}

	/**
	 * 显示对话框
	 *
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param cancle
	 *            左按钮
	 * @param middle
	 *            中间按钮
	 * @param operation
	 *            右按钮
	 */
	public void showDialog(String title, String content, String cancle,
			String middle, String operation) {
		this.createDialog(title, content, cancle, middle, operation, 3);
		if (this.dialog != null) {
			this.dialog.setThreeListener(this.threeKeyAdapter);
			this.dialog.show();
		}
	}

	/**
	 * 显示对话框
	 *
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param operation
	 *            右按钮
	 */
	public void showDialogAccesstoken(String title, String content,
			String operation) {
		this.createDialog(title, content, null, null, operation, 5);

		if (this.dialog != null) {
			this.dialog.setAccesstokenListener(this.accesstokenAdapter);
			this.dialog.show();
		}
	}

}
