/*
 * Shows a full-screen image ad inside a dialog. Construction loads the asset layout and finds the
 * frame container. setData then supplies imageid, closetext and closetime, and a non-empty imageid
 * builds an AdFullView attached to that frame. Each ad callback status is rebroadcast through
 * sendBroadcast. Failure, close or Back each clear the ad and dismiss the dialog, and the dismiss
 * listener clears it again through destroy.
 */
package com.torroro.tssdk.sdk.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.torroro.tssdk.sdk.constant.PayResultStatus;
import com.torroro.tssdk.sdk.utils.LogUtils;

import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdFullView;
import ssp.api.ad.port.AdResultCallBack;

public class AdImageDialog extends BaseDialog {

    private AdFullView full;
    /**
     * This field has no initializer, so the value that initViews sets during the superclass
     * constructor survives. An initializer here would run afterwards and reset it.
     */
    private FrameLayout fullView;

    public AdImageDialog(Activity activity) {
        super(activity);
    }

    @Override
    void OnDialogCreate() {
        setMyContentView("com_51ivc_activity_full_image.xml", null);
    }

    @Override
    void initViews() {
        fullView = (FrameLayout) findviewByTag("ad_fullViewTV");
        LogUtils.debugI("=="+fullView);
    }

    @Override
    void getData() {
        String imageid = (String) getdataValue("imageid");
        String text = (String) getdataValue("closetext");
        // Precondition: the map must hold closetime as an Integer, because this cast unboxes the
        // value.
        int time = (int) getdataValue("closetime");
        // A null or empty imageid leaves the dialog with no ad and no callbacks.
        if (imageid != null && (!imageid.isEmpty())) {
            forImageTV(imageid, text, time);
        }
    }

    private void forImageTV(final String imageid, String text, int time) {
        full = (AdFullView) new AdFullView(activity).setPosId(imageid).setAdSeparation(true).setAdResultCallBack(new AdResultCallBack() {
            @Override
            public void adSucceed(int status) {
                sendBroadcast(status);
                LogUtils.i("TSSdkManager", "图片- adSucceed - status - >" + status);
                // The ad is shown only when the status is 201; any other success status is just
                // broadcast.
                if (status == PayResultStatus.COMMON_FAIL_CODE) {
                    full.showFullTVAds();

                }
            }

            @Override
            public void adFailure(int status) {
                sendBroadcast(status);
                LogUtils.i("TSSdkManager", "图片- adFailure - status - >" + status);
                full.adClear();
                dismiss();
            }
        });
        full.setAdCloseCallBack(new AdCloseCallBack() {
            @Override
            public void adClose() {
                // Close is broadcast as status 300, a value outside the PayResultStatus codes.
                sendBroadcast(300);
                full.adClear();
                LogUtils.i("TSSdkManager", "图片- AdCloseCallBack");
                dismiss();
            }
        });
        // Full-TV mode is selected before the close text and time are set and the view is
        // attached. The position id is set once more after attaching.
        full.forFullTV();
        full.setFullTVCloseText(text);
        full.setFullTVCloseTime(time);
        full.attachTo(fullView);
        full.setPosId(imageid);
    }

    @Override
    void destroy() {
        super.destroy();
        if (full != null) {
            full.adClear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (full != null) {
                full.adClear();
            }
            dismiss();
        }
        // Returns false even after handling Back, so the key event is reported as not consumed.
        return false;
    }
}
