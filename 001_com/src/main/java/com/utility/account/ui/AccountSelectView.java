/*
 * Combines the account list view and the QR-code login panel into one overlay. It shows the list
 * when AccountHelper returns stored accounts and the login panel otherwise. Key-down events go
 * first to whichever of the two is shown. An unconsumed Back or Escape then steps back from the
 * login panel to the list, or closes the overlay and notifies the host through ClickBackCallBack.
 * The back callback must be set before Back can arrive, since it is called without a null check.
 * The select-login callback must be set before show, which passes it on to the list.
 */
package com.utility.account.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.utility.account.AccountHelper;
import com.utility.account.AccountHelper.AddAccountListener;
import com.utility.account.ui.baseCtrl.ItemLayout;
import com.utility.common.DeviceUtils2;
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.commonCtrl.AssetImageLoader;

import java.util.ArrayList;

public class AccountSelectView extends MAbsoluteLayout {

    private AccountManageView manageView;
    private AccountQRCodeLoginView loginView;
    private MAbsoluteLayout selectLayout;
    private View rootView;
    private Context context;
    private AccountManageView.ClickItem clickListener;
    private ClickBackCallBack backCallback;
    /**
     * Count recorded by the last show; setAccountListData returns it.
     */
    private int accountCount = 0;
    /**
     * Accounts from the last show or expire; Back on the login panel checks it to decide whether
     * there is a list to return to.
     */
    private ArrayList accountList;

    public AccountSelectView(Context context) {
        super(context);
        initViews(context);
    }

    public AccountSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AccountSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The list container and both child views come from the inflated asset layout and are found by
     * tag.
     */
    private void initViews(Context context) {
        this.context = context;
        rootView = AssetImageLoader.getInstance().inflate(getContext(), "view_vip_account_select.xml", this, true);
        DeviceUtils2.setViewColor(rootView);
        selectLayout = (MAbsoluteLayout) rootView.findViewWithTag("view_account_view_select");
        manageView = (AccountManageView) rootView.findViewWithTag("account_text_select_view_manager");
        loginView = (AccountQRCodeLoginView) rootView.findViewWithTag("view_account_select_view_login");
    }

    /**
     * Only key-down events are handled, and key-ups return false. isShown decides which child sees
     * the event first.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (loginView.isShown()) {
                result = loginView.dispatchKeyEvent(event);
            } else {
                result = manageView.dispatchKeyEvent(event);
            }
            // Back or Escape is handled here only when the child left it unconsumed. Example:
            // login panel shown with two stored accounts, so the list container reappears, the
            // list takes focus and the login panel hides. With no stored accounts, the overlay
            // hides and backKey fires.
            if (!result && (ItemLayout.getKeyCode(event) == KeyEvent.KEYCODE_BACK
                    || ItemLayout.getKeyCode(event) == KeyEvent.KEYCODE_ESCAPE)) {
                if (loginView.isShown()) {
                    if (accountList != null && accountList.size() > 0) {
                        selectLayout.setVisibility(VISIBLE);
                        manageView.setMFocus(true);
                        loginView.hide();
                        result = true;
                    } else {
                        loginView.hide();
                        this.setVisibility(INVISIBLE);
                        backCallback.backKey();
                        result = true;
                    }
                } else {
                    this.setVisibility(INVISIBLE);
                    backCallback.backKey();
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Reloads the list and hides the login panel when accounts exist, or hides the whole overlay
     * when there are none. It does not set the list callback, focus, visibility or accountCount.
     */
    public void expire() {
        accountList = AccountHelper.getInstance(context).getAllAccountInfo();
        if (accountList != null && accountList.size() > 0) {
            accountList = AccountHelper.getInstance(context).getAllAccountInfo();
            manageView.setData(accountList);
            selectLayout.setVisibility(VISIBLE);
            loginView.hide();
        } else {
            this.setVisibility(INVISIBLE);
        }

    }

    public void hide() {
        this.setVisibility(INVISIBLE);
    }

    /**
     * Gives the root a mostly opaque black scrim (alpha 0xe0) and forwards to the login panel;
     * onStop clears both backgrounds.
     */
    public void onResume() {
        if (null != rootView) {
            rootView.setBackgroundColor(Color.parseColor("#e0000000"));
        }
        if (loginView != null) {
            loginView.onResume();
        }

    }


    @SuppressLint("NewApi")
    public void onStop() {
        if (null != rootView) {
            rootView.setBackground(null);
        }
        if (loginView != null) {
            loginView.onStop();
        }
    }

    public int setAccountListData() {
        return accountCount;
    }

    public void setAddAccountLisener(AddAccountListener listener) {
        loginView.setAddAccountLisener(listener);
    }

    public void setClickBackCallBack(ClickBackCallBack listener) {
        backCallback = listener;
    }

    /**
     * Reports whether the login panel is currently shown.
     */
    public boolean setFocusData() {
        if (null != loginView) {
            return loginView.isShown();
        }
        return false;
    }

    public void setSelectLoginCallBack(AccountManageView.ClickItem listener) {
        clickListener = listener;
    }

    /**
     * Chooses the list or the login panel from the accounts stored now. In the list case, setData
     * runs before setMFocus because setMFocus needs the adapter that setData creates.
     */
    public void show() {
        accountList = AccountHelper.getInstance(context).getAllAccountInfo();
        if (accountList != null && accountList.size() > 0) {
            accountList = AccountHelper.getInstance(context).getAllAccountInfo();
            manageView.setData(accountList);
            selectLayout.setVisibility(VISIBLE);
            manageView.setCallback(clickListener);
            manageView.setMFocus(true);
            loginView.hide();
        } else {
            loginView.show();
            selectLayout.setVisibility(INVISIBLE);
        }
        this.setVisibility(VISIBLE);
        // A null list counts as 0.
        accountCount = accountList != null ? accountList.size() : 0;
    }

    public void showLoadFailText() {
        loginView.showLoadFailText();
    }

    /**
     * Shows the login panel, which also starts its add-account flow, and hides the list container.
     */
    public void showLoginView() {
        loginView.show();
        selectLayout.setVisibility(INVISIBLE);
    }

    public interface ClickBackCallBack {
        public void backKey();
    }

    public interface ShowLoginViewListener {
        public void showLoginView( int length);
    }
}
