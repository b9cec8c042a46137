/*
 * Stand-in for the Huan TV pay SDK's pay page (a billing service, not rebuilt here): a WebView that opens
 * the pay page of tv.huan.huanpay4.Constants with the order as its query. The page answers unpaid: the
 * activity it was loaded for closes with the result RESULT_OK and "state" 0 (another state is paid).
 */
package tv.huan.huanpay4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import tv.huan.huanpay4.been.PayInfo;

public class HuanPayView extends WebView {

    public HuanPayView(Context context) {
        super(context);
    }

    public HuanPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(Activity activity, PayInfo payInfo) {
        Uri.Builder query = new Uri.Builder()
                .appendQueryParameter("appSerialNo", payInfo.appSerialNo)
                .appendQueryParameter("appPayKey", payInfo.appPayKey)
                .appendQueryParameter("productName", payInfo.productName)
                .appendQueryParameter("productCount", payInfo.productCount)
                .appendQueryParameter("productPrice", payInfo.productPrice)
                .appendQueryParameter("noticeUrl", payInfo.noticeUrl)
                .appendQueryParameter("signType", payInfo.signType)
                .appendQueryParameter("validateType", payInfo.validateType)
                .appendQueryParameter("accountID", payInfo.accountID)
                .appendQueryParameter("termUnitParam", payInfo.termUnitParam)
                .appendQueryParameter("validateParam", payInfo.validateParam);
        loadUrl(Constants.URL + query.build().getEncodedQuery());
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("state", 0));
        activity.finish();
    }
}
