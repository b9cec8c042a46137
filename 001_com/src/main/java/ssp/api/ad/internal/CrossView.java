package ssp.api.ad.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * An ad's close button: a cross in the given colour. It shows itself the given delay after it is
 * attached to a window.
 */
public class CrossView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrossView(Context context) {
        super(context);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        setClickable(true);
        setFocusable(true);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDelay(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = getWidth() / 4f;
        canvas.drawLine(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        canvas.drawLine(getWidth() - inset, inset, inset, getHeight() - inset, paint);
    }
}
