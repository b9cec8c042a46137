/*
 * Shows the stored accounts as a paged row inside a ViewportView, with a synthetic add-account
 * entry that setData and refreshAdapter place at index 0 of the accounts list. Every change to the
 * list builds a fresh ManageItemShowAdapter. The new adapter is given to the viewport as its show
 * listener, wired to the shared item callback and focused by offset and index, and then
 * updatePageArrows syncs the two arrow images with the focused index. While keyMode is 0, D-pad
 * and Enter presses go to the viewport; with keyMode 1, Enter rebuilds the list through
 * refreshAdapter. setData or removeAccount must run before setMFocus, because setMFocus uses the
 * adapter without a null check.
 */
package com.utility.account.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.AccountHelper;
import com.utility.account.ui.baseCtrl.ItemLayout;
import com.utility.account.ui.baseCtrl.ManageItemShowAdapter;
import com.utility.account.ui.baseCtrl.ManageItemShowAdapter.ManageItemInterface;
import com.utility.account.ui.baseCtrl.ViewportView;
import com.utility.accountdata.AccountStatus;
import com.utility.ui.MRelativeLayout;
import com.utility.ui.UnitConverter;
import com.utility.ui.commonCtrl.AssetImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AccountManageView extends MRelativeLayout{
	// Evaluated once at class load; the results are not kept.
	static {
		UnitConverter.convertIn(222);
		UnitConverter.convertIn(192);
		UnitConverter.convertIn(327);
		UnitConverter.convertIn(297);
	}
	private boolean dirty;
	private boolean addingAccount;
	/**
	 * Placeholder entry; initViews marks it loggedIn and gives it its own AccountInfo, and the
	 * same instance is reinserted on every rebuild.
	 */
	private AccountStatus addAccountItem;
	/**
	 * Holds AccountStatus objects only, since removeAccount casts each element to AccountStatus.
	 */
	private List accounts;
	private Context context;
	private View rootView;
	private ViewportView viewport;
	ImageView prevPageImage;
	ImageView nextPageImage;
	/**
	 * One callback instance is handed to every adapter this view creates, so rebuilding the
	 * adapter keeps the same item handler.
	 */
	private ManageItemInterface adapterCallback = new ManageItemInterfaceImpl(this);
	private ManageItemShowAdapter adapter;
	ClickItem clickListener;
	/**
	 * Last state passed to setMFocus; setData applies it to the adapter it creates, so a rebuild
	 * keeps the view's focus look.
	 */
	private boolean hasFocus;
	/**
	 * In mode 0, Left, Right and Enter go to the viewport. In mode 1, Left is left unconsumed,
	 * Right is swallowed and Enter calls refreshAdapter, which resets the mode to 0.
	 */
	private int keyMode = 0;
	
	public AccountManageView(Context context) {
		super(context);
		initViews(context);
	}

	public AccountManageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AccountManageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Reinserts the add-account entry and rebuilds the adapter in non-edit mode, moving the index
	 * one slot right so the same item stays focused after the insert. Example: index 4 of 5
	 * entries becomes index 5 of 6; since 5 is above 3, the offset is first capped at 0 and then
	 * shifted left by convertIn(327). If only one entry exists after the insert, focusItem(0) is
	 * used instead.
	 */
	private void refreshAdapter(){
		addingAccount = false;
		if (1 == keyMode) {
			keyMode = 0;
			if (null != adapter) {
				adapter.setFocus();
			}
		}
		int newOffset = 0;
		int newIndex = 0;
		if(adapter!=null){
			 newOffset = adapter.getOffset();
			 newIndex = adapter.getIndex();
		}
		accounts.add(0, addAccountItem);
		if (newOffset > 0) {
			newOffset = 0;
		}
		newIndex++;
		if (newIndex >= accounts.size()) {
			newIndex = accounts.size() - 1;
		}
		if (newIndex > 3) {
			newOffset = newOffset - UnitConverter.convertIn(327);
		}
		adapter = new ManageItemShowAdapter(this.getContext(), accounts);
		adapter.setEditMode(false);
		viewport.setShowListener(adapter);
		adapter.setCallback(adapterCallback);
		if (accounts.size() > 1){
			adapter.focusItem(newOffset, newIndex);
		}
		else {
			adapter.focusItem(0);
		}
		updatePageArrows();
	}
	
	 /**
	  * Child views are found by tag, so the asset layout must carry these exact tags; a missing
	  * tag leaves the field null.
	  */
	 private void initViews(Context context) {
		hasFocus = false;
		this.context = context;
		rootView = AssetImageLoader.getInstance().inflate(getContext(), "view_vip_account_manage.xml", this, true);
		rootView.setBackgroundColor(Color.parseColor("#00000000"));
		prevPageImage = (ImageView) rootView.findViewWithTag("view_account_manage_img_prepage");
		nextPageImage = (ImageView) rootView.findViewWithTag("view_account_manage_img_nextpage");
		viewport = (ViewportView) rootView.findViewWithTag("view_account_manage_viewport");
		
		AssetImageLoader.getInstance().setViewSrc(this.context, prevPageImage, "drawableaccount/common_icon_arow_left.png");
		AssetImageLoader.getInstance().setViewSrc(this.context, nextPageImage, "drawableaccount/common_icon_arow_right.png");
		dirty = false;
		addingAccount = false;
		addAccountItem = new AccountStatus();
		addAccountItem.loggedIn = true;
		addAccountItem.accountInfo = new AccountDefine.AccountInfo();
		addAccountItem.accountInfo.nickname = "添加帐号";
		
		// The list starts empty until setData fills it.
		accounts = new ArrayList();
		new ArrayList();
	}
	
	/**
	 * With more than three entries, index 0–2 shows only the next arrow, the last index shows only
	 * the previous arrow, and anything between shows both. Example: 6 entries with index 5 shows
	 * only the previous arrow. If no adapter exists yet, only the next arrow shows. Three or fewer
	 * entries hide both arrows.
	 */
	private void updatePageArrows() {
		int size = accounts.size();
		if (accounts.size() > 3) {
			if (adapter != null) {
				int index = adapter.getIndex();
				if (index >= 0 && 2 >= index) {
					prevPageImage.setVisibility(View.INVISIBLE);
					nextPageImage.setVisibility(View.VISIBLE);
				} else if (accounts.size() - 1 == index) {
					prevPageImage.setVisibility(View.VISIBLE);
					nextPageImage.setVisibility(View.INVISIBLE);
				} else {
					prevPageImage.setVisibility(View.VISIBLE);
					nextPageImage.setVisibility(View.VISIBLE);					
				}
			}else {
				prevPageImage.setVisibility(View.INVISIBLE);
				nextPageImage.setVisibility(View.VISIBLE);
			}
		} else {
			prevPageImage.setVisibility(View.INVISIBLE);
			nextPageImage.setVisibility(View.INVISIBLE);
		}
	}
	
	 /**
	  * Acts on key-down only, after ItemLayout.getKeyCode maps the event. In mode 0, Left returns
	  * the viewport's own result, so an unhandled Left can reach the parent. Right and Enter are
	  * always reported as consumed, while other keys and every key-up return false.
	  */
	 @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		 if (event.getAction() == KeyEvent.ACTION_DOWN) {
			 int keyCode = ItemLayout.getKeyCode(event);
			 switch(keyCode) {
			 case KeyEvent.KEYCODE_DPAD_LEFT:
				 if (0 == keyMode) {
					 return viewport.dispatchKeyEvent(event);
				 }
				 break;
			 case KeyEvent.KEYCODE_DPAD_RIGHT:
				 if (0 == keyMode) {
					 viewport.dispatchKeyEvent(event);
				 }
				 return true;
			 case KeyEvent.KEYCODE_ENTER:
				 if (0 == keyMode) {
					 viewport.dispatchKeyEvent(event);
				 } else {
					 refreshAdapter();
				 }
				 return true;
			 }
		 }
		 return false;
	}
	 
	/**
	 * Elements of accountInfos must be AccountDefine.AccountInfo, because of the cast below. loginInfo
	 * must be non-null whenever accountInfos is non-empty, since its accountid is read.
	 */
	public void setData(ArrayList accountInfos) {
		// Rebuilds the list as the add-account entry followed by one AccountStatus per given
		// AccountInfo, each with loggedIn false, then creates a new adapter without calling
		// setEditMode.
		accounts.clear();
		int addCnt=accountInfos.size();
		
		AccountDefine.AccountInfo loginInfo=AccountHelper.getInstance(this.getContext()).getLoginAccountInfo();
		accounts.add(addAccountItem);
		for (int i=0; i < addCnt; i++) {
			AccountStatus mstatus=new AccountStatus();
			mstatus.accountInfo=(AccountDefine.AccountInfo)accountInfos.get(i);
			String name = loginInfo.accountid;
			String inputName = mstatus.accountInfo.accountid;
			mstatus.loggedIn=false;
			 
			accounts.add(mstatus);
		}
		adapter = new ManageItemShowAdapter(this.getContext(), accounts);
		viewport.setShowListener(adapter);
		adapter.setCallback(adapterCallback);
		// Offset 0 and index 1 focus the first real account, just after the add-account entry.
		adapter.focusItem(0, 1);
		if(true==hasFocus)
			adapter.setFocus();
		else{
			adapter.loseFocus();
		}
		updatePageArrows();
	}
	 
	/**
	 * Removes only the first entry whose accountid equals accountId, and accountId must be
	 * non-null because equals is called on it. If the list ends up empty, refreshAdapter refills
	 * it with the add-account entry and the method returns. Otherwise a new adapter is built in
	 * edit mode with the old focus kept.
	 */
	public void removeAccount(String accountId) {
		AccountStatus item;
		AccountDefine.AccountInfo info;
		int newOffset = 0;
		int newIndex = 0;
		for (int i = 0; i < accounts.size(); i++) {
			item = (AccountStatus)accounts.get(i);
			if ((null != item) && (null != (info = item.accountInfo))) {
				if (accountId.equals(info.accountid)) {
					accounts.remove(i);
					break;
				}
			}
		}
			
		if (null != accounts) {
			if (accounts.size()<= 0) {
				refreshAdapter();
				return ;
			}
		}
				
		if(adapter!=null){
			 newOffset = adapter.getOffset();
			 newIndex = adapter.getIndex();
		}
		
		// When the removed entry was the focused last one, focus moves to the new last index and
		// the offset moves right by convertIn(250), capped at 0. Example: with 4 entries and index
		// 3 focused, removing one leaves size 3, so the index becomes 2.
		if (newIndex >= accounts.size()) {
			newIndex = accounts.size() - 1;
				newOffset = newOffset + UnitConverter.convertIn(250);
				if (newOffset > 0) {
					newOffset = 0;
				}
		}
		adapter = new ManageItemShowAdapter(this.getContext(), accounts);
		adapter.setEditMode(true);
		viewport.setShowListener(adapter);
		adapter.setCallback(adapterCallback);
		adapter.focusItem(newOffset, newIndex);
		updatePageArrows();
		if(accounts.size() <= 0){
			keyMode = 1;
		}
	}

	public void setCallback(ClickItem listener) {
		this.clickListener = listener;
	}

	/**
	 * Requires an existing adapter, since it is dereferenced without a null check.
	 */
	@Override
	public void setMFocus(boolean focus) {
		super.setMFocus(focus);
		hasFocus=focus;
		if (hasFocus) {
			adapter.setFocus();
		} else {
			adapter.loseFocus();
		}
	}

	/**
	 * Receives the add, login and delete actions; the host supplies it through setCallback.
	 */
	public interface ClickItem {
		
		public void AddAccount();
		public void Login(AccountDefine.AccountInfo accountInfo);
		public void deleteAccount(String accountid);
	}
}
