/*
 * Moves objects between a map of in-use items keyed by an identity and a last-in-first-out stack
 * of free items. Callers take a spare with getFree, which returns null when the stack is empty,
 * and bind it with addUsing. recycle and clearUsing push released items back onto the stack for
 * reuse. addFree pushes without checking for duplicates.
 */
package com.utility.account.ui.baseCtrl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public final class ObjectPool
{
  private Map usingItems = new HashMap();
  private Stack freeItems = new Stack();
  
  public final void addFree(Object item)
  {
    this.freeItems.push(item);
  }
  
  public final void addUsing(Object identity, Object item)
  {
    Object current = this.usingItems.get(identity);
    if (current != null)
    {
      // A different object already bound to this identity goes back to the free stack
      if (!current.equals(item))
      {
        // The old item is pushed before the new one is stored. Rebinding the same item, as judged
        // by equals, changes nothing.
        this.freeItems.push(this.usingItems.remove(identity));
        this.usingItems.put(identity, item);
      }
    }
    else {
      this.usingItems.put(identity, item);
    }
  }
  
  public final void clearAll()
  {
    this.usingItems.clear();
    this.freeItems.clear();
  }
  
  public final void clearFree()
  {
    this.freeItems.clear();
  }
  
  public final void clearUsing()
  {
    Iterator iterator = this.usingItems.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      this.freeItems.push(entry.getValue());
      // Removing through the iterator drops each entry as its value is pushed, so the map ends up
      // empty.
      iterator.remove();
    }
  }
  
  public final Object getFree()
  {
    if (!this.freeItems.empty()) {
      return this.freeItems.pop();
    }
    return null;
  }
  
  public final Object getUsingByIdentity(Object identity)
  {
    return this.usingItems.get(identity);
  }
  
  public final Iterator getUsingIterator()
  {
    return this.usingItems.entrySet().iterator();
  }
  
  public final boolean isUsing(Object identity)
  {
    return this.usingItems.containsKey(identity);
  }
  
  public final void recycle(Object identity)
  {
    // An identity that is not bound is ignored, and nothing is pushed.
    Object item = this.usingItems.remove(identity);
    if (item != null) {
      this.freeItems.push(item);
    }
  }
}
