package com.alnofen.pay.utility.ui.list;

import com.utility.ui.IView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Object cache class.
 */
public final class RecycleBin
{
    /**
     * Live objects are held by key. Recycled ones wait on a stack and are reused last-in,
     * first-out.
     */
    private Map map;
    private Stack stack;

    public RecycleBin()
    {
        map = new HashMap();
        stack = new Stack();
    }

    /**
     * Gets all the keys.
     */
    public final Set getKeys()
    {
        // Returns a copy, so callers can recycle keys while iterating.
        return new HashSet(map.keySet());
    }

    /**
     * Put the key-object in the cache.
     */
    public final void put(Object key, Object object)
    {
        // An existing key is replaced. The old object is dropped, not recycled.
        map.put(key, object);
    }

    /**
     * Checks whether the cache has object with specified key.
     */
    public final boolean containsKey(Object key)
    {
        return map.containsKey(key);
    }

    /**
     * Pops a recycled object.
     */
    public final Object popRecycled()
    {
        // Returns null when nothing has been recycled.
        return stack.empty() ? null : stack.pop();
    }

    /**
     * Gets the object with specified key.
     */
    public final Object get(Object key)
    {
        return map.get(key);
    }

    /**
     * Clears all the objects in the cache.
     */
    public final void clear()
    {
        map.clear();
        stack.clear();
    }

    /* Recycles the object with specified key. */
    public final void recycle(Object key)
    {
        // An absent key or a null value does nothing.
        Object obj = map.remove(key);
        if (obj != null)
            stack.push(obj);
    }

    /* The list's names: the views in use by index, and the free ones. */
    public final Set<Integer> getUsingKeySet()
    {
        return getKeys();
    }

    public final boolean isUsing(int index)
    {
        return containsKey(index);
    }

    public final void changeFree(int index)
    {
        recycle(index);
    }

    public final IView getUsing(int index)
    {
        return (IView) get(index);
    }

    public final IView getFree()
    {
        return (IView) popRecycled();
    }

    public final void putUsing(int index, IView view)
    {
        put(index, view);
    }
}
