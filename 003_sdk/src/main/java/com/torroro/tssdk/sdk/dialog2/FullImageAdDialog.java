/*
 * Shows a full-screen image ad inside a dialog. Construction inflates the layout, and onViewReady
 * finds the FrameLayout that hosts the ad. setParams triggers loadData, which reads "imageid",
 * "closetext" and "closetime" and, for a non-empty id, builds an AdFullView attached to that
 * container. Ad results are broadcast through sendStatusBroadcast; failure, the close callback and
 * the back key each clear the ad and dismiss, and onDismissed clears it once more.
 */
package com.torroro.tssdk.sdk.dialog2;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.torroro.tssdk.sdk.utils.LogUtils2;

import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdFullView;
import ssp.api.ad.port.AdResultCallBack;

public class FullImageAdDialog extends BaseDialog {
    private FrameLayout container;
    private AdFullView adView;
    @Override
    void initContent() {
        // A null params argument makes the window fill the screen with no dimming.
        inflateLayout("com_51ivc_activity_full_image.xml", null);
    }

    public FullImageAdDialog(Activity activity){
        super(activity);
    }

    @Override
    void onViewReady() {
        container = (FrameLayout) findView("ad_fullViewTV");
        LogUtils2.logDebug("==" + container);
    }

    /**
     * The callbacks are registered before forFullTV, the close settings and attachTo; posId is set
     * both while building and again after attaching.
     */
    private void showFullAd(String posId, String closeText, int closeTime) {
        adView = (AdFullView) new AdFullView(activity)
                .setPosId(posId).setAdSeparation(true)
                /**
                 * 设置广告事件回调
                 */
                .setAdResultCallBack(new AdResultCallBack() {
                    @Override
                    public void adFailure(int i) {
                        sendStatusBroadcast(i);
                        LogUtils2.logInfo("TSSdkManager","图片- adFailure - status - >"+i);
                        adView.adClear();
                        FullImageAdDialog.this.dismiss();
                    }

                    @Override
                    public void adSucceed(int i) {
                      sendStatusBroadcast(i);
                        LogUtils2.logInfo("TSSdkManager","图片- adSucceed - status - >"+i);
                        // Only status 201 displays the ad; other success codes are broadcast and
                        // logged only.
                        if(i==201){
                            adView.showFullTVAds();
                        }
                    }
                });

        adView.setAdCloseCallBack(new AdCloseCallBack() {
            @Override
            public void adClose() {
                // Close always broadcasts 300.
                sendStatusBroadcast(300);
                adView.adClear();
                LogUtils2.logInfo("TSSdkManager","图片- AdCloseCallBack");
                FullImageAdDialog.this.dismiss();
            }
        });


        adView.forFullTV();
                /*
                 * 设置关闭按钮的文字
                 */
        adView.setFullTVCloseText(closeText);
                /*
                 * 设置显示关闭按钮的时间
                 */
        adView.setFullTVCloseTime(closeTime);

                /*
                 * 广告放置的控件窗口
                 * */
        adView.attachTo(container);
        adView.setPosId(posId);


    }

    @Override
    void loadData() {
        String imageid = (String) getParam("imageid");
        String closetext = (String) getParam("closetext");
        // "closetime" must be an Integer; a missing value unboxes null and throws before the
        // imageid check.
        int closetime = (int) getParam("closetime");
        // With a null or empty imageid nothing is requested and the dialog keeps an empty
        // container.
        if(imageid!=null && !imageid.isEmpty()){
            showFullAd(imageid,closetext,closetime);
        }
    }

    @Override
    void onDismissed(){
        super.onDismissed();
        // adView stays null when loadData never started an ad, for example with an empty imageid.
        if (adView != null) {
            adView.adClear();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Back clears the ad and dismisses. The method returns false in every case, and
        // super.onKeyDown is never called, so other keys get no default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adView != null) {
                adView.adClear();
            }
            this.dismiss();
        }

        return false;
    }
}
