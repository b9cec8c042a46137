/*
 * Hosts the account login flow. On construction it reads the current login from AccountHelper. If
 * that account has a nickname, it schedules a delayed success report. Otherwise it attaches an
 * AccountSelectView wired to the callback classes in this package. Those callbacks keep a
 * reference back to the dialog, and after a successful add or login they reload the account and
 * schedule success again. The pending report is SuccessRunnable, posted on a Handler three seconds
 * ahead. Detaching before that deadline cancels it, and re-attaching schedules it again.
 * SuccessRunnable finally hands the account to the listener set through setAccountSuccessListener.
 */
package com.utility.account.sdk;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.AccountHelper;
import com.utility.account.AccountHelper;
import com.utility.account.AccountSuccessListener;
import com.utility.account.ui.AccountManageView;
import com.utility.account.ui.AccountSelectView;
import com.utility.account.ui.AccountSelectView;
import com.utility.ui.MAbsoluteLayout;

public class AccountDialog extends MAbsoluteLayout
{
    /**
     * Shared with SuccessRunnable, which reads its id, nickname and avatar when the delayed report
     * fires; each lookup method below reassigns it.
     */
    AccountDefine.AccountInfo accountInfo;
    /**
     * Created only when no usable login was found, and reused afterwards; it stays null when an
     * account was found at construction, which is why every delegating method checks it.
     */
    AccountSelectView selectView;
    /**
     * Read by SuccessRunnable when it fires; if it is still null then, no success is reported.
     */
    public AccountSuccessListener successListener;

    String tag = AccountDialog.class.getName();
    /**
     * Field initializers run after the superclass constructor and before init(), so the handler,
     * the runnable and every listener already exist when init() reaches getAccountInfo.
     */
    private Handler handler = new DialogHandler(this);
    private Runnable successRunnable = new SuccessRunnable(this);
    private AccountHelper.AddAccountListener addAccountListener = new AddAccountCallback(this);
    private AccountManageView.ClickItem clickItemListener = new AccountItemClickListener(this);
    AccountDefine.LoginCallback loginCallback = new LoginResultCallback(this);
    private AccountSelectView.ClickBackCallBack clickBackCallback = new BackKeyCallback(this);
    /**
     * Uptime in milliseconds at which the posted success is due; a value in the past or 0 tells
     * onDetachedFromWindow there is nothing to cancel.
     */
    private long successAt;
    /**
     * Set when detaching cancelled a pending success, so the next attach knows to post it again.
     */
    private boolean successPaused;

    public AccountDialog(Context context)
    {
        super(context);
        init();
    }

    public AccountDialog(Context context, AttributeSet attrs){super(context, attrs);init();}

    public AccountDialog(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets a two-colour top-to-bottom gradient background, then resolves the login at once, so a
     * freshly built dialog has already either scheduled success or added the selection view.
     */
    private void init(){
        GradientDrawable drawable = new GradientDrawable();
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        int[] colors = { -651811290, -434496998 };
        setBackgroundDrawable(new GradientDrawable(orientation, colors));
        getAccountInfo();
    }

    // Hides the selection view and reports the logged-in account after a short delay.
    final void scheduleSuccess()
    {
        if (selectView != null)
            selectView.setVisibility(View.INVISIBLE);
        // Example: a call at uptime 10,000 ms sets successAt to 13,000; a detach before 13,000
        // cancels the post.
        successAt = SystemClock.uptimeMillis() + 3000L;
        handler.postDelayed(successRunnable, 3000L);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Re-attaching restarts the full three-second delay, not the time that was left.
        if (successPaused) {
            successPaused = false;
            scheduleSuccess();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Only a success that is still pending gets cancelled and flagged; if the runnable already
        // ran, successPaused stays false and re-attaching does nothing.
        if (SystemClock.uptimeMillis() < successAt) {
            handler.removeCallbacks(successRunnable);
            successAt = 0L;
            successPaused = true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean result = false;
        // Only key-down events are forwarded; every other action returns false, as does any key
        // when there is no selection view.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(selectView != null){
                result = selectView.dispatchKeyEvent(event);
            }
        }

        return result;
    }

    /**
     * Returns the logged-in account and schedules success as a side effect, or else shows the
     * selection view and returns null. The callbacks are reattached on every call, and the
     * getParent check makes sure the view is added only once.
     */
    public AccountDefine.AccountInfo getAccountInfo(){
        accountInfo = getFirstLoginInfo();
        if(accountInfo != null){
            scheduleSuccess();
        }else{
            if(selectView == null){
                selectView = new AccountSelectView(getContext());
            }
            selectView.setAddAccountLisener(addAccountListener);
            selectView.setSelectLoginCallBack(clickItemListener);
            selectView.setClickBackCallBack(clickBackCallback);
            if((selectView instanceof AccountSelectView))
                selectView.show();
            if (selectView.getParent() == null)
                addView(selectView);
            accountInfo = null;
        }

        return accountInfo;
    }

    /**
     * Also overwrites accountInfo with the raw helper result, even when it returns null because
     * the nickname is empty.
     */
    public AccountDefine.AccountInfo getFirstLoginInfo(){
        accountInfo = AccountHelper.getInstance(getContext()).getLoginAccountInfo();
        if((accountInfo == null) || (accountInfo.nickname == null) || (accountInfo.nickname.length() <= 0))
            return null;
        return accountInfo;
    }

    /**
     * Uses the same nickname test as getFirstLoginInfo, and also toasts a greeting; it returns
     * null without a toast when there is no usable nickname.
     */
    public AccountDefine.AccountInfo getLoginInfo()
    {
        AccountDefine.AccountInfo loginInfo = null;
        accountInfo = AccountHelper.getInstance(getContext()).getLoginAccountInfo();
        if ((accountInfo != null) && (accountInfo.nickname != null) && (accountInfo.nickname.length() > 0))
        {
            String greeting = "欢迎来到示例TV, " + this.accountInfo.nickname;
            // A greeting over 20 characters keeps its first 20 plus "...". For example, a
            // 25-character greeting becomes 23 characters, and the log reports 23.
            if (greeting.length() > 20)
            {
                greeting = greeting.substring(0, 20) + "...";
                String logText = "mToast: " + greeting + " size: " + greeting.length();
                Log.i("Toast==> showTips", logText);
            }
            Toast.makeText(getContext(), "" + greeting, Toast.LENGTH_SHORT).show();
            loginInfo = this.accountInfo;
        }

        return loginInfo;
    }

    /**
     * Returns 0 when there is no selection view, which is the case when a login was found at
     * construction.
     */
    public int setAccountListAllData()
    {
        if(selectView != null)
            return selectView.setAccountListData();
        else
            return 0;
    }

    public void setAccountSuccessListener(AccountSuccessListener accountSuccessListener)
    {
        this.successListener = accountSuccessListener;
    }

    /**
     * Returns false when there is no selection view to focus.
     */
    public boolean setFocusDataLogin()
    {
        if(selectView != null)
            return selectView.setFocusData();
        else
            return false;
    }
}
