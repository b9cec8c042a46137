/*
 * A contract for views that report whether they are shown or focused, and that expose layout
 * params, visibility, an animation background, and selected and enabled state through view-neutral
 * method names.
 */
package com.alnofen.pay.utility.ui;

import android.view.ViewGroup;

import com.alnofen.pay.utility.a.AnimationBase;

public interface IView2
{
    boolean isViewShown();
    boolean isViewFocused();
    void postInvalidate();
    void setVisibility(int visibility);
    void setViewLayoutParams(ViewGroup.LayoutParams params);
    ViewGroup.LayoutParams getViewLayoutParams();
    void setBackground(AnimationBase animationBase);
    void setViewSelected(boolean selected);
    void setViewEnabled(boolean enabled);
}
