package com.alnofen.pay.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.WriterException;
import com.utility.account.AccountHelper;
import com.utility.common.DeviceUtils2;

/**
 * The pay pages' names for the account SDK's page background and QR code image.
 */
public class Utils {

    public static void setViewColor(View view) {
        DeviceUtils2.setViewColor(view);
    }

    /**
     * The QR code of the text, or null where it can't be encoded.
     */
    public static Bitmap createQRImage(String text) {
        try {
            return AccountHelper.Create2DCode(text);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
