package com.utility.widget.message.dialog;

/**
 * DialogThree calls dismissDialog after each ENTER, following the focused button's method.
 */
public interface PromDialog$ThreeKeyClickCallBack {
	void cancle();

	void middleKey();

	void operation();

	void dismissDialog();
}
