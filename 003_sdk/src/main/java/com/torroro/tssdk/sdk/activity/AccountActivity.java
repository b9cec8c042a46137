/*
 * Full-screen activity that, one second after creation, shows an account dialog as its whole
 * content and closes itself once the dialog reports a successful login. Until the dialog is
 * attached, key events go through the normal activity dispatch; afterwards they are handed
 * straight to the dialog. Pressing Back closes the activity at once with a guest-mode toast when
 * there is no dialog, no account entries or no usable focused login.
 */
package com.torroro.tssdk.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.utility.account.AccountSdkManager;
import com.utility.account.AccountSuccessListener;
import com.utility.account.sdk.AccountDialog;

public class AccountActivity extends TsBaseActivity {


    Handler handler = new Handler()
    {



    };


    /**
     * Runs on the main thread through handler. It reuses an existing dialog, rebinds the success
     * listener on each run, and makes the dialog the content view, which gives it the parent that
     * dispatchKeyEvent checks.
     */
    Runnable showDialogTask = new Runnable() {
        @Override
        public void run()
        {
            if (accountDialog == null)
                accountDialog = new AccountDialog(AccountActivity.this);
            accountDialog.setAccountSuccessListener(successListener);
            AccountActivity.this.setContentView(accountDialog);
        }
    };

    private AccountDialog accountDialog;

    /**
     * The dialog calls this on a successful login; finishing the activity here is what ends the
     * login screen, and the three values are only logged.
     */
    AccountSuccessListener successListener = new AccountSuccessListener() {

        @Override
        public void Success(String userId, String userName, String userAvatar)
        {
            AccountActivity.this.finish();
            Log.i("AccountData=", " userId:" + userId + " userName:" + userName + " userAvatar:" + userAvatar);
        }
    };


    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean ret = false;
        // Back is checked only on key-down. The conditions are evaluated left to right and stop
        // early, so setAccountListAllData runs only when a dialog exists and setFocusDataLogin
        // only when that count is above zero.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back without a usable login leaves the activity as a guest
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && (accountDialog == null || accountDialog.setAccountListAllData() <= 0 || !accountDialog.setFocusDataLogin())) {
                finish();
                Toast.makeText(getApplicationContext(), "您未登录，默认是游客方式！", Toast.LENGTH_SHORT).show();
                ret = true;

            } else {
                Log.i("aaaa==>", "ssssssssss");
                // getParent() stays null until showDialogTask has set the dialog as content, so
                // during the first second keys use the default activity dispatch.
                if (accountDialog == null || accountDialog.getParent() == null) {
                    ret = super.dispatchKeyEvent(event);
                } else {
                    ret = accountDialog.dispatchKeyEvent(event);
                }
            }

        } else if (accountDialog == null || accountDialog.getParent() == null) {
            ret = super.dispatchKeyEvent(event);
        } else {
            ret = accountDialog.dispatchKeyEvent(event);
        }
        return ret;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any content is set; here the content is set only
        // later, by showDialogTask.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // For 1000 ms the activity has no content view of its own.
        handler.postDelayed(showDialogTask, 1000);
    }

    @Override
    protected void onDestroy()
    {
        // Removing the pending task stops it from setting content on an activity destroyed within
        // that first second.
        handler.removeCallbacks(showDialogTask);
        super.onDestroy();

        AccountSdkManager.destory(AccountActivity.this);
    }
}
