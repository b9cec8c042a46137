package ssp.api.ad.internal;

import android.app.Activity;
import android.widget.ImageView;

import ssp.api.ad.util.AdUtils;

/**
 * The image view of a JSON ad, sized for its ad type.
 */
public class BaseImageView extends ImageView {

    public BaseImageView(Activity activity, int maxWidth, int maxHeight, int adType, boolean customAdSize) {
        super(activity);
        setLayoutParams(AdUtils.buildCenteredLayoutParams(activity, maxWidth, maxHeight, adType, customAdSize));
        setScaleType(ScaleType.FIT_XY);
    }
}
