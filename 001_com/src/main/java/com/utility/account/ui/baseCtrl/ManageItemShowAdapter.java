/*
 * Drives a horizontal strip of account items with D-pad keys through a HorizontalItemLayout that
 * calls back into createItem, setItemData, setItemState and moveFocus. Left and right move the
 * focused index, scroll the container and refresh arrows through the ManageItemInterface callback.
 * Enter at index 0 starts adding an account, elsewhere logs in with that entry's account, and in
 * edit mode deletes it instead.
 */
package com.utility.account.ui.baseCtrl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.ui.AccountManageItemView;
import com.utility.accountdata.AccountStatus;
import com.utility.ui.UnitConverter;

import java.util.List;

public final class ManageItemShowAdapter extends BasePageView {
	private List items;
	private ManageItemInterface callback;
	private boolean focused = false;
	private boolean editMode;

	/**
	 * The navigator is built after super because its constructor reads the item count and layout
	 * info from this panel; items must be non-null.
	 */
	public ManageItemShowAdapter(Context context, List items) {
		super(context, ManageItemShowAdapter.getViewPortLayout(), items.size());
		this.items = items;
		this.navigator = new HorizontalItemLayout(this);
		this.editMode = false;
	}

	/**
	 * Arrows change only with more than three items, as three fit fully: 3 * 364 + 2 * 86 = 1264
	 * within 1284. setCallback must come first for such lists.
	 */
	private void updateArrows() {
		if (this.itemCount > 3) {
			if (this.navigator.isFirstPage()) {
				this.callback.showLeftArrow(false);
			} else {
				this.callback.showLeftArrow(true);
			}
			if (this.navigator.isLastPage()) {
				this.callback.showRightArrow(false);
			} else {
				this.callback.showRightArrow(true);
			}
		}
	}

	/**
	 * Sizes are design units passed through UnitConverter; the negative top padding places items
	 * above the container's top edge.
	 */
	public static LayoutInfo getViewPortLayout() {
		LayoutInfo layoutInfo = new LayoutInfo();
		layoutInfo.horizontal = true;
		layoutInfo.contentHeight = UnitConverter.convertIn(394);
		layoutInfo.contentWidth = UnitConverter.convertIn(1284);
		layoutInfo.spacing = UnitConverter.convertIn(86);
		layoutInfo.itemWidth = UnitConverter.convertIn(364);
		layoutInfo.itemHeight = UnitConverter.convertIn(394);
		layoutInfo.paddingBottom = UnitConverter.convertIn(0);
		layoutInfo.paddingLeft = UnitConverter.convertIn(0);
		layoutInfo.paddingRight = UnitConverter.convertIn(0);
		layoutInfo.paddingTop = UnitConverter.convertIn(-40);
		layoutInfo.viewportWidth = UnitConverter.convertIn(1284);
		layoutInfo.viewportHeight = UnitConverter.convertIn(394);
		return layoutInfo;
	}

	@Override
	protected final void initView() {
		container = new AbsoluteLayout(context);
		// Centers narrower content: if contentWidth holds two items, 2 * 450 - 86 = 814, so x =
		// (1284 - 814) / 2 = 235 in design units; wider content starts at 0.
		int x = (layoutInfo.viewportWidth - layoutInfo.contentWidth) / 2;
		if (x < 0) {
			x = 0;
		}
		viewport.addView(container, new AbsoluteLayout.LayoutParams(layoutInfo.contentWidth, layoutInfo.contentHeight, x, 0));
	}

	@Override
	protected final boolean canHandleKey(int keyCode) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			ret = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			ret = true;
		} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			ret = true;
		}
		return ret;
	}

	@Override
	protected final void refreshFocus() {
		this.navigator.updateItem();
	}

	/**
	 * moveTo runs before index changes, since it needs both indices. At either end the key returns
	 * false; Enter always returns true, even when nothing happens.
	 */
	@Override
	protected final boolean handleKeyDown(int keyCode) {
		boolean ret = false;
		final int from = this.index;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (from > 0) {
				this.navigator.moveTo(from, this.index - 1);
				this.index = from - 1;
				this.updateArrows();
				ret = true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (from + 1 < this.itemCount) {
				this.navigator.moveTo(from, this.index + 1);
				this.index = from + 1;
				this.updateArrows();
				ret = true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (!editMode) {
				if (this.index < this.items.size()) {
					if (this.index == 0) {
						if (this.callback != null) {
							this.callback.AddAccount();
						}
					} else {
						// Entries after index 0 are AccountStatus objects; a null accountInfo
						// ignores the key. An account that must log in again gets a toast asking
						// for a new scan, then the add-account flow.
						AccountDefine.AccountInfo account = ((AccountStatus) this.items.get(this.index)).accountInfo;
						if (account != null) {
							boolean needLogin = HeliosAccountManager.getInstance(context).needLoginAgain(
									account.accountid);
							if (needLogin) {
								// 需要重新登录
								Toast.makeText(context, "帐户系统升级，请重新扫码登录你的帐号", Toast.LENGTH_LONG).show();
								this.callback.AddAccount();

							} else {
								this.callback.Login(account);
							}
						}

					}
				}
			} else {
				// In edit mode any entry with an accountInfo, index 0 included, is deleted by
				// account id.
				if (this.index < this.items.size() && (AccountStatus) this.items.get(this.index) != null) {
					if (this.index < this.items.size()) {
						AccountDefine.AccountInfo account = ((AccountStatus) this.items.get(this.index)).accountInfo;
						if (account != null) {
							if (this.callback != null) {
								this.callback.deleteAccount(account.accountid);
							}
						}
					}
				}
			}
			ret = true;
		}
		return ret;
	}

	@Override
	public final IItem createItem() {
		AccountManageItemView itembase = new AccountManageItemView(context);
		itembase.setShadowImageViewBackgroudResource(0);
		// Edit mode is fixed when an item is created; setEditMode does not change items already
		// made or pooled.
		if (editMode) {
			itembase.setEditMode(true);
		} else {
			itembase.setEditMode(false);
		}
		return itembase;

	}

	@Override
	public final void setItemData(IItem item, int index) {
		// An index past the list leaves the item with whatever data it held before, which matters
		// for pooled items.
		if (this.items != null && index < this.items.size()) {
			item.setData(this.items.get(index));
		}

	}

	@Override
	public final void setItemState(IItem item, int index, boolean active) {
		// Active and focused 1, active unfocused 2, inactive focused 0, inactive unfocused 3.
		if (active) {
			if (this.focused) {
				item.setState(1);
			} else {
				item.setState(2);
			}
		} else {
			if (this.focused) {
				item.setState(0);
			} else {
				item.setState(3);
			}
		}

	}

	@Override
	public final void focusItem(int index) {
		this.index = index;
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.container.getLayoutParams();
		// from -1 forces the forward rule of generateOffset; the container's current x is added,
		// and the container moves only with more than three items.
		this.layoutInfo.offset = this.navigator.generateOffset(-1, index);
		this.layoutInfo.offset += params.x;
		if (itemCount > 3) {
			params.x = this.layoutInfo.offset;
		}
		this.container.setLayoutParams(params);
		this.navigator.layoutItems(this.layoutInfo.offset, index);
		this.focused = true;
	}

	@Override
	public final void focusItem(int offset, int index) {
		this.index = index;
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.container.getLayoutParams();
		this.layoutInfo.offset = offset;
		this.layoutInfo.offset += params.x;
		if (itemCount > 2) {
			params.x = this.layoutInfo.offset;
		}
		this.container.setLayoutParams(params);
		this.navigator.layoutItems(this.layoutInfo.offset, index);
		this.focused = true;
	}

	public final void setFocus() {
		if (this.index < this.itemCount) {
			AccountManageItemView item = (AccountManageItemView) this.navigator.getItemByIndex(this.index);
			if (item != null) {
				((AccountManageItemView) item).setState(1);
			}
		}
	}

	public final void loseFocus() {
		if (this.index < this.itemCount) {
			AccountManageItemView item = (AccountManageItemView) this.navigator.getItemByIndex(this.index);
			if (item != null) {
				((AccountManageItemView) item).setState(0);

			}
		}
	}

	@Override
	public final void moveFocus(IItem from, IItem to, int fromOffset, int toOffset) {

		// The container jumps to the new offset and a 100 ms TranslateAnimation starting
		// fromOffset - toOffset away slides it in: moving from 0 to -450 starts it 450 to the
		// right, where it was.
		if (fromOffset != toOffset) {
			AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) this.container.getLayoutParams();
			param.x = toOffset;
			this.container.setLayoutParams(param);
			TranslateAnimation animation = new TranslateAnimation(fromOffset - toOffset, 0, 0, 0);
			animation.setDuration(100);
			this.container.startAnimation(animation);
		}

		if (from == null || to == null) {
			return;
		}
		from.setState(0);
		to.setState(1);
	}

	public final void updateData(List datas) {
		// Only the list and count change; the laid-out items are not rebuilt here.
		this.items = datas;
		this.itemCount = this.items.size();
	}

	public final void setCallback(ManageItemInterface callback) {
		this.callback = callback;
	}

	public interface ManageItemInterface {
		public void deleteAccount(String accountId);

		public void Login(AccountDefine.AccountInfo accountinfo);

		public void AddAccount();

		public void showLeftArrow(boolean isbool);

		public void showRightArrow(boolean isbool);
	}

	public final void setEditMode(boolean mode) {
		this.editMode = mode;

	}
}
