/*
 * Login panel with two modes, inflated from an asset layout: a saved-account list and a QR-code
 * login view. login and selectAccountLogin hide both modes, store the result listener and ask
 * AccountHelper for the login state, with a callback class deciding what comes next.
 * showAccountSelect and showQRCodeLogin switch between the modes. Key-down events go to whichever
 * mode is on screen. An unhandled Back or Escape returns from QR login to the list when saved
 * accounts exist; otherwise it reports loginCanceled. show and hide also resume and stop the QR
 * view.
 */
package com.utility.account.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.utility.account.AccountHelper;
import com.utility.account.ui.baseCtrl.ItemLayout;
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.commonCtrl.AssetImageLoader;

import java.util.ArrayList;

public class AccountLoginHelperView extends MAbsoluteLayout
{
    Context context;
    MAbsoluteLayout accountSelectLayout;
    AccountQRCodeLoginView qrCodeLoginView;
    /**
     * Replaced by login, selectAccountLogin and setListener; while null, a cancel is consumed
     * without being reported.
     */
    LoginResultListener loginResultListener;
    private AccountManageView manageView;
    private View rootView;

    public AccountLoginHelperView(Context context)
    {
        super(context);
        initView(context);
    }

    public AccountLoginHelperView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public AccountLoginHelperView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Reverse of showQRCodeLogin: hides the QR view, gives focus to the account list and shows its
     * container.
     */
    final void showAccountSelect()
    {
        qrCodeLoginView.hide();
        manageView.setMFocus(true);
        accountSelectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The three child views are found by tag in the inflated asset layout, so the layout must
     * carry these tags. Both callbacks receive this view so they can switch modes on it.
     */
    private void initView(Context context)
    {
        this.context = context;
        rootView = AssetImageLoader.getInstance().inflate(getContext(), "view_vip_account_select.xml", this, true);
        rootView.setBackgroundColor(Color.parseColor("#00000000"));
        qrCodeLoginView = (AccountQRCodeLoginView)rootView.findViewWithTag("view_account_select_view_login");
        accountSelectLayout = (MAbsoluteLayout) rootView.findViewWithTag("view_account_view_select");
        manageView = (AccountManageView) rootView.findViewWithTag("account_text_select_view_manage");
        qrCodeLoginView.setAddAccountLisener(new QRCodeAddAccountCallback(this));
        manageView.setCallback(new ManageItemClickCallback(this));
    }

    // Hides the account selection and shows the QR code login.
    static void showQRCodeLogin(AccountLoginHelperView view)
    {
        view.accountSelectLayout.setVisibility(View.GONE);
        view.qrCodeLoginView.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        boolean result = false;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
        {
            // isShown also requires every ancestor to be visible, so while this panel is hidden,
            // keys go to the account list.
            if(qrCodeLoginView.isShown()){
                result = qrCodeLoginView.dispatchKeyEvent(keyEvent);
            }else{
                result = manageView.dispatchKeyEvent(keyEvent);
            }

            // Back or Escape is consumed here only when the active child did not handle it; other
            // unhandled keys return false.
            if (!result) {
                if ((ItemLayout.getKeyCode(keyEvent) == KeyEvent.KEYCODE_BACK) || (ItemLayout.getKeyCode(keyEvent) == KeyEvent.KEYCODE_ESCAPE))
                {
                    result = true;
                    if (qrCodeLoginView.isShown())
                    {
                        // From QR login, Back goes to the list only if at least one saved account
                        // exists; a null or empty list cancels instead.
                        ArrayList accounts = AccountHelper.getInstance(context).getAllAccountInfo();
                        if ((accounts != null) && (accounts.size() > 0))
                            showAccountSelect();
                        else if (this.loginResultListener != null) {
                            this.loginResultListener.loginCanceled();
                        }
                    }
                    else if (this.loginResultListener != null) {
                        this.loginResultListener.loginCanceled();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Also drops the background and stops the QR view; show puts both back.
     */
    public void hide()
    {
        setVisibility(View.GONE);
        if (this.rootView != null)
            this.rootView.setBackground(null);
        if (this.qrCodeLoginView != null)
            this.qrCodeLoginView.onStop();
    }

    /**
     * Both modes stay hidden here; what appears next depends on LoginStateCallback receiving the
     * helper's login state.
     */
    public void login(LoginResultListener loginResultListener)
    {
        qrCodeLoginView.hide();
        accountSelectLayout.setVisibility(View.GONE);
        this.loginResultListener = loginResultListener;
        AccountHelper.getInstance(getContext()).getLoginState(new LoginStateCallback(this));
    }

    /**
     * Same as login, except that SelectLoginStateCallback handles the login state.
     */
    public void selectAccountLogin(LoginResultListener loginResultListener)
    {
        qrCodeLoginView.hide();
        accountSelectLayout.setVisibility(View.GONE);
        this.loginResultListener = loginResultListener;
        //选择用户登陆
        AccountHelper.getInstance(getContext()).getLoginState(new SelectLoginStateCallback(this));
    }

    public void setListener(LoginResultListener loginResultListener)
    {
        this.loginResultListener = loginResultListener;
    }

    /**
     * Each call re-applies the nine-patch background, resumes the QR view and reloads the saved
     * accounts into the list, so accounts added since the last show appear.
     */
    public void show()
    {
        if (rootView != null)
            AssetImageLoader.getInstance().setViewBg_Point9Icon(context, rootView, "drawableaccount/common_dialog_bg.9.png");
        if (qrCodeLoginView != null)
            qrCodeLoginView.onResume();

        this.setVisibility(View.VISIBLE);
        ArrayList accounts = AccountHelper.getInstance(context).getAllAccountInfo();
        manageView.setData(accounts);
    }

    /**
     * Outcomes reported to the caller; this class itself only ever calls loginCanceled.
     */
    public interface LoginResultListener
    {
      void loginCanceled();

      void loginFailed();

      void loginSuccess();
    }
}
