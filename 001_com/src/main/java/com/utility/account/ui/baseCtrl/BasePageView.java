/*
 * Abstract page that keeps its items as child views of its own AbsoluteLayout and answers the
 * IShowListener callbacks from a ViewportView. onAdded stores the viewport and then runs the
 * subclass's initView, and focus changes run refreshFocus. Key events pass through canHandleKey
 * before handleKeyDown sees them. First-page and last-page questions go to a navigator that
 * subclasses must assign.
 */
package com.utility.account.ui.baseCtrl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

public abstract class BasePageView
  implements IShowListener
{
  /**
   * Parent of the views added through addItem; removeItem and removeAllItems act on it, while
   * onRemoved clears the viewport instead.
   */
  protected AbsoluteLayout container;
  protected Context context;
  /**
   * Never assigned in this class, so getIndex returns 0 unless a subclass sets it.
   */
  protected int index;
  protected int itemCount;
  protected LayoutInfo layoutInfo;
  /**
   * Not assigned here; isFirstPage and isLastPage dereference it, so a subclass must set it before
   * either is called.
   */
  protected ItemLayout navigator;
  protected ViewportView viewport;
  
  public BasePageView(Context context, LayoutInfo layoutInfo, int itemCount)
  {
    this.context = context;
    this.layoutInfo = layoutInfo;
    this.itemCount = itemCount;
    this.container = new AbsoluteLayout(context);
  }
  
  protected abstract boolean canHandleKey(int keyCode);
  
  @Override
  public void addItem(IItem item, AbsoluteLayout.LayoutParams params)
  {
    this.container.addView((View)item, params);
  }
  
  protected abstract void initView();
  
  protected abstract boolean handleKeyDown(int keyCode);
  
  @Override
  public int getIndex()
  {
    return this.index;
  }
  
  @Override
  public int getItemCount()
  {
    return this.itemCount;
  }
  
  @Override
  public LayoutInfo getLayoutInfo()
  {
    return this.layoutInfo;
  }
  
  @Override
  public int getOffset()
  {
    return this.layoutInfo.offset;
  }
  
  protected abstract void refreshFocus();
  
  @Override
  public boolean isFirstPage()
  {
    return this.navigator.isFirstPage();
  }
  
  @Override
  public boolean isHorizontal()
  {
    return this.layoutInfo.horizontal;
  }
  
  @Override
  public boolean isLastPage()
  {
    return this.navigator.isLastPage();
  }
  
  @Override
  public boolean needAlpha()
  {
    return false;
  }
  
  @Override
  public void onAdded(ViewportView viewport, boolean focused)
  {
    this.viewport = viewport;
    // The viewport is stored first so that initView can already reach it.
    initView();
  }
  
  @Override
  public void onFocusChanged(ViewportView viewport, boolean focused)
  {
    refreshFocus();
  }
  
  @Override
  public boolean onKeyEvent(ViewportView viewport, KeyEvent event)
  {
    boolean handled = false;
    int keyCode = ItemLayout.getKeyCode(event);
    if (canHandleKey(keyCode))
    {
      // Only ACTION_DOWN reaches handleKeyDown. Key-up and other actions return false, and so does
      // any key that canHandleKey rejects.
      switch (event.getAction())
      {
      case KeyEvent.ACTION_DOWN:
        handled = handleKeyDown(keyCode);
        break;
      default:
        break;
      }
    }
    return handled;
  }
  
  @Override
  public void onRemoved(ViewportView viewport)
  {
    viewport.removeAllViews();
  }
  
  @Override
  public void removeAllItems()
  {
    this.container.removeAllViews();
  }
  
  @Override
  public void removeItem(IItem item)
  {
    this.container.removeView((View)item);
  }
}
