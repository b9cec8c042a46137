/*
 * Shows a login view from an account library in a full-screen activity with no title bar, and
 * closes the activity once login succeeds. onCreate schedules mPostRun one second later; mPostRun
 * builds the AccountDialog, attaches the success listener and makes the dialog the content view.
 * onDestroy cancels that pending runnable and tears down the account manager. Key events go to the
 * default activity handling until the dialog is attached, and to the dialog after that. A Back
 * press ends the activity in guest mode unless the dialog reports list data and a focused login.
 */
package com.torroro.tssdk.sdk.activity;

import android.annotation.SuppressLint;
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

public class AccountActivity extends  TsBaseActivity{

    private AccountDialog mAccountDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any setContentView; content is only set later by
        // mPostRun, so this order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // For this first second mAccountDialog is still null, and dispatchKeyEvent allows for
        // that.
        mHandler.postDelayed(mPostRun,1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps setContentView from running on an activity that was
        // destroyed within the first second.
        mHandler.removeCallbacks(mPostRun);
        AccountSdkManager.destory(this);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {};

    Runnable mPostRun = new Runnable() {

        @Override
        public void run() {
            // Reuses an existing dialog, so the runnable does not build a second one.
            if(mAccountDialog == null)
                mAccountDialog = new AccountDialog(AccountActivity.this);
            mAccountDialog.setAccountSuccessListener(mAccountSuccessListener);
            setContentView(mAccountDialog);
        }
    };

    AccountSuccessListener mAccountSuccessListener = new AccountSuccessListener() {
        @Override
        public void Success(String userId, String userName, String userAvatar) {
            // finish only marks the activity for closing, so the log line after it still runs with
            // the returned user id, name and avatar.
            finish();
            Log.i("AccountData=", " userId:"+userId + " userName:"+userName + " userAvatar:"+userAvatar);
        }

    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // On key down, Back closes the activity in three cases: no dialog exists yet,
            // setAccountListAllData returns zero or less, or setFocusDataLogin returns false. The
            // toast then says the user continues as a guest, and returning true consumes the
            // event.
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && (mAccountDialog == null ||  mAccountDialog.setAccountListAllData() <=0 || !mAccountDialog.setFocusDataLogin()))
            {
                finish();
                Toast.makeText(getApplicationContext(),"您未登录，默认是游客方式！",Toast.LENGTH_SHORT).show();
                return true;
            }
            else {
                Log.i("aaaa==>","ssssssssss");
                // A dialog with no parent has not been set as content yet, so the activity handles
                // the key itself.
                if(mAccountDialog==null || mAccountDialog.getParent()==null){
                    return super.dispatchKeyEvent(event);
                }else {
                    return mAccountDialog.dispatchKeyEvent(event);
                }
            }
        }
        // Key-up and other non-down events are routed the same way but never trigger the Back
        // exit.
        if(mAccountDialog==null || mAccountDialog.getParent()==null){
            return super.dispatchKeyEvent(event);
        }
        return mAccountDialog.dispatchKeyEvent(event);
    }
}
