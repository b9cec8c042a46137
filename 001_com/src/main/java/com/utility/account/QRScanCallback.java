/*
 * Receives the add-account scan session started by AccountHelper.startAddAccount and works through
 * the views and listener stored on the helper. Each account result is logged by code and then
 * passed to AddSuccess; code 4 also calls OperationExpire first. A QR result draws the common
 * code, or reports QRCodeRequestFail when its URL is empty, and loads the WeChat code by address
 * when one is given.
 */
package com.utility.account;

import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.alnofen.middleware.iservice.AccountDefine.AccountInfo;
import com.alnofen.middleware.iservice.AccountDefine.ScanQRCodeCallback;
import com.utility.common.LogUtil;

final class QRScanCallback implements ScanQRCodeCallback
{

    QRScanCallback(AccountHelper accountHelper)
    {
        this.helper = accountHelper;
    }

    @Override
    public final void onAccount(int result, AccountInfo account)
    {
        // Codes 1, 2 and 200 are only logged here; every code, known or not, still reaches
        // AddSuccess below.
        switch (result)
        {
            case 1:
                LogUtil.releaseError(AccountHelper.TAG, "onAccount request Error!");
                break;

            case 4:
                if (helper.addAccountListener != null)
                {
                    helper.addAccountListener.OperationExpire();
                }
                LogUtil.releaseError(AccountHelper.TAG, "onAccount operation Expire!");
                break;

            case 2:
                LogUtil.releaseError(AccountHelper.TAG, "onAccount invalid result!");
                break;

            case 200:
                LogUtil.releaseLog(AccountHelper.TAG, "onAccount success!  name:"+ account.nickname +"   avatar:"+ account.avatar);
                break;

            default:
                break;
        }
        // Runs for every result code, including the error and expiry codes, so listeners must
        // check result themselves.
        if (helper.addAccountListener != null)
        {
            helper.addAccountListener.AddSuccess(result, account);
        }
    }

    @Override
    public final void onQRCode(String url, String wxurl)
    {
        LogUtil.releaseLog(AccountHelper.TAG, "QRCodeResult  commonUrl:"+ url +"  weixinUrl:"+ wxurl);
        try
        {
            // A null or empty common URL reports failure instead of drawing. A WriterException
            // while encoding is only logged and does not call QRCodeRequestFail.
            if (!TextUtils.isEmpty(url))
            {
                helper.qrImageView.setImageBitmap(AccountHelper.Create2DCode(url));
            } else if (helper.addAccountListener != null)
            {
                helper.addAccountListener.QRCodeRequestFail();
            }
        } catch (WriterException e)
        {
            LogUtil.releaseError(AccountHelper.TAG, "generateCommonQRCode WriterException:"+ e.toString());
        }

        // Checked separately from the common URL, so the WeChat code can show even when the common
        // one failed; the address is also stored for getWinxinUrl.
        if (!TextUtils.isEmpty(wxurl))
        {
            helper.weixinUrl = wxurl;
            helper.weixinImageView.setSrc(wxurl);
        }
    }

    private AccountHelper helper;
}
