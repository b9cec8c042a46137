/*
 * Shows a spinner progress dialog over the given activity and returns it. Back presses and outside
 * touches cannot close it, so the caller must keep the reference and dismiss it.
 */
package com.torroro.tssdk.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 加载数据提示Dialog
 */

public class LoadingDialog {

    public static ProgressDialog showDialog(Activity activity) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.setTitle("校验账户信息");
        progress.show();
        progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        return progress;
    }
}
