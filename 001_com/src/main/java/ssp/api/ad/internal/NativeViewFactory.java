package ssp.api.ad.internal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.request.AdTaskRunner;
import ssp.api.ad.util.AdUtils;

/**
 * Builds a native ad's template view: its image, title and description; a click on the image
 * opens the ad's link.
 */
public class NativeViewFactory {

    private Activity activity;
    private AdAcquireResult.ListBean.NativeBean nativeBean;

    public NativeViewFactory(Activity activity, AdAcquireResult.ListBean.NativeBean nativeBean) {
        this.activity = activity;
        this.nativeBean = nativeBean;
    }

    /**
     * The image above the title and description.
     */
    public View createView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createImage(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AdUtils.dpToPx(activity, 180)));
        addTexts(layout);
        return layout;
    }

    /**
     * A small image beside the title and description.
     */
    public View createSmallView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int imageSize = AdUtils.dpToPx(activity, 80);
        layout.addView(createImage(), new LinearLayout.LayoutParams(imageSize, imageSize));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        addTexts(texts);
        layout.addView(texts);
        return layout;
    }

    private ImageView createImage() {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AdTaskRunner.showImage(imageView, nativeBean.getImg(), nativeBean.getClickurl());
        return imageView;
    }

    private void addTexts(LinearLayout layout) {
        TextView title = new TextView(activity);
        title.setText(nativeBean.getTitle());
        title.setTextSize(18);
        layout.addView(title);
        TextView desc = new TextView(activity);
        desc.setText(nativeBean.getDesc());
        desc.setTextSize(14);
        layout.addView(desc);
    }
}
