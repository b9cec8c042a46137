/*
 * Hides the list's shadow view when an animation starts, and shows it again when the animation
 * ends, but only if the list still has focus. Cancel and repeat callbacks do nothing.
 */
package com.alnofen.pay.utility.ui.list;

import com.nineoldandroids.animation.Animator;

final class ListAnimatorListener implements Animator.AnimatorListener
{
    private MOmnipotentListView listView;

    ListAnimatorListener(MOmnipotentListView listView)
    {
        this.listView = listView;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // Without the focus check, an unfocused list would get its shadow back after an animation.
        if (listView.hasMFocus())
            listView.showShadowView(true);
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        listView.showShadowView(false);
    }
}
