/*
 * Converts between design units and screen pixels by multiplying or dividing by one process-wide
 * factor. The factor applies to single ints and floats, and to absolute or relative layout params.
 * setScale must run before any conversion, because values scaled earlier are not updated when the
 * factor changes. Each LayoutParams method returns a new object and leaves its input unchanged.
 */
package com.alnofen.pay.utility.ui;

import android.annotation.TargetApi;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

@TargetApi(13)
public final class UiScaler
{
    /**
     * Shared by every caller and starts at 1, so conversions are identity until setScale runs. The
     * unscale methods divide by it, so it must be nonzero.
     */
    private static double scale = 1;

    public static void setScale(double value) {
        scale = value;
    }

    public static float scaleFloat(float value) {
        return (float) (scale * value);
    }

    /**
     * The cast truncates toward zero: with scale 1.5, an input of 3 gives 4.5 and returns 4.
     */
    public static int scaleInt(int value) {
        return (int)(scale * value);
    }

    /**
     * The copy constructor takes the params as plain ViewGroup.LayoutParams, so only width and
     * height come across. For that reason, positions or margins and relative rules are set
     * explicitly. Any other params type returns null.
     */
    public static ViewGroup.LayoutParams scaleLayoutParams(ViewGroup.LayoutParams params) {
        ViewGroup.LayoutParams newParams = null;
        if (params instanceof AbsoluteLayout.LayoutParams) {
            newParams = new AbsoluteLayout.LayoutParams(params);
            final AbsoluteLayout.LayoutParams base = (AbsoluteLayout.LayoutParams) params;
            final AbsoluteLayout.LayoutParams target = (AbsoluteLayout.LayoutParams) newParams;
            target.x = (int)(scale * base.x);
            target.y = (int)(scale * base.y);
            // MATCH_PARENT, FILL_PARENT and WRAP_CONTENT are negative markers, not sizes, so
            // scaling them would turn them into a bogus negative size. They are left as copied.
            if (ViewGroup.LayoutParams.MATCH_PARENT != base.width && ViewGroup.LayoutParams.WRAP_CONTENT != base.width && ViewGroup.LayoutParams.FILL_PARENT != base.width)
                target.width = (int)(scale * base.width);
            if (ViewGroup.LayoutParams.MATCH_PARENT != base.height && ViewGroup.LayoutParams.WRAP_CONTENT != base.height && ViewGroup.LayoutParams.FILL_PARENT != base.height)
                target.height = (int)(scale * base.height);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            newParams = new RelativeLayout.LayoutParams(params);
            final RelativeLayout.LayoutParams base = (RelativeLayout.LayoutParams) params;
            final RelativeLayout.LayoutParams target = (RelativeLayout.LayoutParams) newParams;
            target.leftMargin = (int)(scale * base.leftMargin);
            target.topMargin = (int)(scale * base.topMargin);
            target.rightMargin = (int)(scale * base.rightMargin);
            target.bottomMargin = (int)(scale * base.bottomMargin);
            // The rules are copied unscaled, because they hold anchor verbs and view ids, not
            // distances.
            System.arraycopy(base.getRules(), 0, target.getRules(), 0, target.getRules().length);
            if (ViewGroup.LayoutParams.MATCH_PARENT != base.width && ViewGroup.LayoutParams.WRAP_CONTENT != base.width && ViewGroup.LayoutParams.FILL_PARENT != base.width)
                target.width = (int)(scale * base.width);
            if (ViewGroup.LayoutParams.MATCH_PARENT != base.height && ViewGroup.LayoutParams.WRAP_CONTENT != base.height && ViewGroup.LayoutParams.FILL_PARENT != base.height)
                target.height = (int)(scale * base.height);
        }
        return newParams;
    }

    public static float unscaleFloat(float value) {
        return (float) (value / scale);
    }

    public static int unscaleInt(int value) {
        return (int)(value / scale);
    }

    /**
     * This is the inverse of scaleLayoutParams, but truncation makes the round trip lossy. With
     * scale 1.5, a width of 101 scales to 151, then unscales to 100.
     */
    public static ViewGroup.LayoutParams unscaleLayoutParams(ViewGroup.LayoutParams params) {
        ViewGroup.LayoutParams newParams = null;
        if (params instanceof AbsoluteLayout.LayoutParams) {
            newParams = new AbsoluteLayout.LayoutParams(params);
            final AbsoluteLayout.LayoutParams base = (AbsoluteLayout.LayoutParams) params;
            final AbsoluteLayout.LayoutParams target = (AbsoluteLayout.LayoutParams) newParams;
            target.x = (int)(base.x / scale);
            target.y = (int)(base.y / scale);
            if (ViewGroup.LayoutParams.MATCH_PARENT != base.width && ViewGroup.LayoutParams.WRAP_CONTENT != base.width && ViewGroup.LayoutParams.FILL_PARENT != base.width)
                target.width = (int)(base.width / scale);
            if (ViewGroup.LayoutParams.MATCH_PARENT != base.height && ViewGroup.LayoutParams.WRAP_CONTENT != base.height && ViewGroup.LayoutParams.FILL_PARENT != base.height)
                target.height = (int)(base.height / scale);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            newParams = new RelativeLayout.LayoutParams(params);
            final RelativeLayout.LayoutParams base = (RelativeLayout.LayoutParams) params;
            final RelativeLayout.LayoutParams target = (RelativeLayout.LayoutParams) newParams;
            target.leftMargin = (int)(base.leftMargin / scale);
            target.topMargin = (int)(base.topMargin / scale);
            target.rightMargin = (int)(base.rightMargin / scale);
            target.bottomMargin = (int)(base.bottomMargin / scale);
            System.arraycopy(base.getRules(), 0, target.getRules(), 0, target.getRules().length);
            if (ViewGroup.LayoutParams.MATCH_PARENT != base.width && ViewGroup.LayoutParams.WRAP_CONTENT != base.width && ViewGroup.LayoutParams.FILL_PARENT != base.width)
                target.width = (int)(base.width / scale);
            if (ViewGroup.LayoutParams.MATCH_PARENT != base.height && ViewGroup.LayoutParams.WRAP_CONTENT != base.height && ViewGroup.LayoutParams.FILL_PARENT != base.height)
                target.height = (int)(base.height / scale);
        }
        return newParams;  
    }  
}
