/*
 * An ImageView that loads a loading image from assets and draws its drawable rotated about the
 * centre of the padded area. While rotating is on, each onDraw derives the angle from elapsed
 * animation time at 360 degrees per second from baseAngle and invalidates itself to keep
 * redrawing. When rotating is off, setOrientation sets the angle straight to the requested
 * orientation.
 */
package com.utility.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.utility.ui.commonCtrl.AssetImageLoader;

public class RotateImageView extends ImageView {
    private int angle = 0;
    private int baseAngle = 0;
    private int orientation = 0;
    private boolean rotating = true;
    private long startTime = 0;

    public RotateImageView(Context context) {
        super(context);
        loadLoadingImage();
    }
    
    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLoadingImage();
    }
    
    private void loadLoadingImage() {
        AssetImageLoader.getInstance().setViewSrc(getContext(), this, "drawableaccount/playing_loading_l.png");
        invalidate();
	}

	public void enableRotate(boolean rotate) {
        rotating = rotate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return;

        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        if (w == 0 || h == 0)
            return; // nothing to draw

        if (rotating) {
            int deltaTime = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
            int degrees = 360;  // 360 degrees per second
            // Elapsed time is made positive; e.g. baseAngle 90 and 1500 ms give 90 + 540 = 630,
            // which the next step reduces to 270.
            int newAngle = baseAngle + degrees * ((deltaTime > 0) ? deltaTime : -deltaTime) / 1000;
            if (newAngle >= 0) {
                newAngle %= 360;
            } else {
                // Java's % keeps the sign, so -90 % 360 is -90 and adding 360 gives 270.
                newAngle = newAngle % 360 + 360;
            }
            angle = newAngle;
            // Schedules the next frame so the spin keeps going while rotating stays true.
            invalidate();
        }

        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int saveCount = canvas.save();
        // Only scales down: FIT_CENTER shrinks the drawable when it is larger than the padded
        // area.
        if (getScaleType() == ImageView.ScaleType.FIT_CENTER && (availableWidth < w || availableHeight < h)) {
            float scale = Math.min((float) availableWidth / (float) w, (float) availableHeight / (float) h);
            canvas.scale(scale, scale, availableWidth / 2.0f, availableHeight / 2.0f);
        }

        // Moves the origin to the content centre, rotates there, then shifts back by half the
        // drawable so its centre sits on the pivot.
        canvas.translate(getPaddingLeft() + availableWidth / 2, getPaddingTop() + availableHeight / 2);
        canvas.rotate(angle);
        canvas.translate(-w / 2, -h / 2);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setOrientation(int newOrientation) {
        if (newOrientation >= 0) {
            newOrientation %= 360;
        } else {
            newOrientation = newOrientation % 360 + 360;
        }
        if (newOrientation != orientation) {
            orientation = newOrientation;
            // Restarts the clock from the current angle so the spin carries on without a jump;
            // while rotating, the new orientation is stored but not drawn.
            if (rotating) {
                baseAngle = angle;
                startTime = AnimationUtils.currentAnimationTimeMillis();
            } else {
                angle = orientation;
            }
            invalidate();
        }
    }
}
