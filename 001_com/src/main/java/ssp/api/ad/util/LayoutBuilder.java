/*
 * Builds FrameLayout parameters for ad views from the screen size and an ad type code, scaling the
 * width by a width:height ratio that AdUtils passes in. Orientation comes from DeviceInfo2's
 * shared activity through isPortrait.
 */
package ssp.api.ad.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class LayoutBuilder {


    private Context context;

    public LayoutBuilder(Context context) {
        this.context = context;
    }

    // 生产一个FrameLayout
    public FrameLayout wrapInFrameLayout(View originView) {

        // The wrapper wraps its content and is centered in its parent. originView must not already
        // have a parent, or addView throws.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.addView(originView);
        return frameLayout;


    }

    // 获取广告尺寸
    public FrameLayout.LayoutParams computeLayoutParams(int minWidth, int minHeight, int initAdType) {
        // Unknown initAdType values fall through to default and return 0 x 0 params.
        int width = 0;
        int height = 0;
        Activity activity = (Activity) context;
        DeviceInfo2.ScreenSize screenSize = new DeviceInfo2.ScreenSize(activity);

        // 检查是否为竖屏
        boolean isPortrait = isPortrait();

        // 根据设备方向和广告类型设置宽度和高度
        switch (initAdType) {
            case 1:
                // Type 1 fills the short side: the screen width in portrait, the screen height in
                // landscape. For example, a width of 1080 with ratio 32:5 gives a height of
                // floor(1080 / 32 * 5) = 168.
                width = isPortrait ? screenSize.width : screenSize.height;
                height = AdUtils.floorToInt((double) width / minWidth * minHeight);
                break;
            case 2:
                // Type 2 uses 92% of the portrait width, e.g. floor(1080 * 0.92) = 993 and height
                // floor(993 / 32 * 5) = 155.
                width = isPortrait ? AdUtils.floorToInt(screenSize.width * 0.92) : screenSize.height;
                height = AdUtils.floorToInt((double) width / minWidth * minHeight);
                break;
            case 4:
                // Types 4 and 6 take the full screen and ignore the ratio.
                width = screenSize.width;
                height = screenSize.height;
                break;
            case 6:
                width = screenSize.width;
                height = screenSize.height;
                break;
            case 7:
                // Types 7 and 8 always use the screen height as width, whatever the orientation.
                width = screenSize.height;
                height = AdUtils.floorToInt((double) width / minWidth * minHeight);
                break;
            case 8:
                width = screenSize.height;
                height = AdUtils.floorToInt((double) width / minWidth * minHeight);
                break;
            default:
                break;
        }

        // 创建并返回布局参数
        return new FrameLayout.LayoutParams(width, height);
    }

    // 检查是否为竖屏
    public static boolean isPortrait() {
        int rotation = DeviceInfo2.getScreenRotation();

        // 0 表示手机方向是竖屏
        // 180 表示手机方向是反向竖屏
        return rotation == 0 || rotation == 180;
    }
}
