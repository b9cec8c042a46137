/*
 * Moves an IView2 held in an AbsoluteLayout from where it sits at construction toward a target
 * point, setting its layout x and y on each frame from the animation progress.
 */
package com.alnofen.pay.utility.a;

import android.widget.AbsoluteLayout;

import com.alnofen.pay.utility.ui.IView2;

public final class PositionAnimation extends AnimationBase {

    public PositionAnimation(IView2 view, int targetX,
            int targetY) {
        super(view);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view
                .getViewLayoutParams();
        startX = params.x;
        startY = params.y;
        // The deltas are fixed here, so a move of the view before start() is ignored. For example,
        // start x 100, target 300 and progress 0.5 give x 200, and the int cast drops fractions.
        deltaX = targetX - startX;
        deltaY = targetY - startY;
    }

    private int startX;
    private int startY;
    private int deltaX;
    private int deltaY;
    private boolean active = false;

    @Override
    protected final void applyFrame() {
        AbsoluteLayout.LayoutParams params = ((AbsoluteLayout.LayoutParams) view
                .getViewLayoutParams());
        float progress = getProgress();
        params.x = (int) (startX + deltaX * progress);
        params.y = (int) (startY + deltaY * progress);
        this.view.setViewLayoutParams(params);
    }
}
