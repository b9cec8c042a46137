/*
 * Draws only the common URL from a scan session, started by operateAccountProfession, into the
 * image view it was built with.
 */
package com.utility.account;

import com.google.zxing.WriterException;
import com.alnofen.middleware.iservice.AccountDefine.AccountInfo;
import com.alnofen.middleware.iservice.AccountDefine.ScanQRCodeCallback;
import com.utility.common.LogUtil;
import com.utility.ui.commonCtrl.NetImageView;

final class QRImageCallback implements ScanQRCodeCallback
{

    QRImageCallback(AccountHelper accountHelper, NetImageView qrImage)
    {
        this.imageView = qrImage;
    }

    @Override
    public final void onAccount(int result, AccountInfo accountinfo)
    {}

    @Override
    public final void onQRCode(String url, String wxurl)
    {
        // A null or empty URL leaves the view as it was; an encoding failure is logged, not
        // thrown.
        try
        {
            if (url != null && !url.equals(""))
            {
                imageView.setImageBitmap(AccountHelper.Create2DCode(url));
            }
        } catch (WriterException e)
        {
            LogUtil.releaseError(AccountHelper.TAG, "generateCommonQRCode WriterException:"+e.toString());
        }
    }

    private final NetImageView imageView;
}
