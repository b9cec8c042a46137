/*
 * Drives a QR-code login through TYIDManager: it fetches a bar-code URL with a time and an at
 * value, renders the URL as a QR bitmap, polls for a login token on a timer, and logs in with that
 * token. Control runs qrCodeLoginHandle, refreshQRCodeImage, getQrToken, then loginByBarCode, and
 * each stage reports through QRCodeLoginCallback. The fields t, at and reTryTimes are shared by
 * the asynchronous callbacks. The poll timer is static, so all instances share one timer, and
 * polling continues until a login succeeds or clearQrCodeLoginManager is called.
 */
package com.yunos.account.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.aliyun.ams.tyid.TYIDException;
import com.aliyun.ams.tyid.TYIDManager;
import com.aliyun.ams.tyid.TYIDManagerCallback;
import com.aliyun.ams.tyid.TYIDManagerFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class QRCodeLoginManager {
    private static final String TAG = "ACCOUNT";

    /**
     * Time value returned with the bar code, or -1 when the bundle lacks it; the poll only queries
     * when this is positive.
     */
    private long t = 0;
    private String at = null;
    private TYIDManager mTYIDManager = null;
    /**
     * Counts timer ticks for the current QR code. It is reset on each refresh and on a token
     * success, and 15 waiting replies force a new QR code.
     */
    private int reTryTimes = 0;
    /**
     * When null, the QR image is drawn inside refreshQRCodeImage. When set, callbacks run through
     * this handler, the image is not drawn here, and the caller only receives the URL in the 10006
     * result.
     */
    private Handler mHandler = null;
    /**
     * Static, so any instance that starts polling cancels the timer left by another instance.
     */
    private static Timer autoLoginTimer = null;
    private static final String LOGIN_URL = "url";
    private static final String LOGIN_TIME = "t";
    private static final String LOGIN_AT = "at";
    private static final String LOGIN_SUCCESS = "success";

    /**
     * If TYIDManager.get throws, mTYIDManager stays null and qrCodeLoginHandle only logs.
     */
    public QRCodeLoginManager(Context context) {
        try {
            mTYIDManager = TYIDManager.get(context);
        } catch (TYIDException e) {
            e.printStackTrace();
        }
    }

    public QRCodeLoginManager(Context context, Handler handler){
        try {
            mTYIDManager = TYIDManager.get(context);
        } catch (TYIDException e) {
            e.printStackTrace();
        }
        mHandler = handler;
    }

    /**
     * A null image view or a missing TYIDManager only logs, so the callback is never invoked in
     * those cases.
     */
    public void qrCodeLoginHandle(ImageView qrCodeImageView , QRCodeLoginCallback qrCodeResult) {
        if (null == qrCodeImageView){
            Log.d(TAG, "qrCodeImageView is null");
        }else {
            if (null == mTYIDManager){
                Log.d(TAG, "mTYIDManager is null, please initiate TYIDManager!");
            }else{
                refreshQRCodeImage(qrCodeImageView ,qrCodeResult);
            }
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why getQrToken builds a new Timer each
     * time.
     */
    public void clearQrCodeLoginManager(){
        if (null != autoLoginTimer){
            autoLoginTimer.cancel();
        }
    }

    private void refreshQRCodeImage(final ImageView imageView ,final QRCodeLoginCallback qrCodeResult) {
        if (Config.isDebug()){
            Log.d(TAG, "go to refreshQRCodeImage");
        }
        // Gives each new QR code a fresh window of 15 polls.
        reTryTimes = 0;
        mTYIDManager.yunosGetBarCode(new TYIDManagerCallback<Bundle>() {
            @Override
            public void run(TYIDManagerFuture<Bundle> tyidManagerFuture) {
                try {
                    Bundle bundle = tyidManagerFuture.getResult();
                    // When success is false or missing, nothing is reported and no polling starts.
                    boolean result = bundle.getBoolean(LOGIN_SUCCESS,false);
                    if (result == true){
                        String barCodeJson = bundle.getString(LOGIN_URL);
                        t = bundle.getLong(LOGIN_TIME,-1);
                        at = bundle.getString(LOGIN_AT);

                        if (null == mHandler){
                            Log.d(TAG, "mHandler is null, so refreshQRCodeImage function is in ui thread, so refresh view");
                            showRand(barCodeJson , imageView);
                        }
                        // The URL is reported with code 10006 before polling begins, so the caller
                        // can show it when a handler is used.
                        qrCodeResult.onQRCodeLoginResult(10006 , barCodeJson);
                        // Starts polling with the values just stored and replaces any running
                        // timer.
                        getQrToken(imageView , t , at ,qrCodeResult);
                    }
                } catch (TYIDException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } ,mHandler);
    }

    /**
     * Encodes a non-empty URL into the view as a QR bitmap, or clears the view when the URL is
     * empty. Encoding errors are only printed.
     */
    private void showRand(String barCodeJson,ImageView imageView) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (null != imageView && !TextUtils.isEmpty(barCodeJson)) {
                Bitmap bitmap = QRCodeLoginManager.create2DCode(barCodeJson);
                imageView.setImageBitmap(bitmap);
            }
            if (null != imageView && TextUtils.isEmpty(barCodeJson)) {
                imageView.setImageBitmap(null);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls yunosGetQrCodeToken on a new timer, first after 2000 ms and then every 4000 ms.
     * reTryTimes grows before each query, so the 15th tick starts at 2 + 14 × 4 = 58 s.
     */
    private void getQrToken(final ImageView imageView , final long time , final String at ,final QRCodeLoginCallback qrCodeResult){
        if (Config.isDebug()){
            Log.d(TAG, "go to getQrToken");
        }
        try {
            if (null != autoLoginTimer){
                autoLoginTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        autoLoginTimer = new Timer();
        autoLoginTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            reTryTimes++;
            // Without a positive time and a non-null at, the tick is counted but nothing is
            // queried.
            if (time > 0 && at != null) {
                mTYIDManager.yunosGetQrCodeToken(time, at, new TYIDManagerCallback<Bundle>() {
                    @Override
                    public void run(TYIDManagerFuture<Bundle> tyidManagerFuture) {
                        try {
                            Bundle result = tyidManagerFuture.getResult();
                            String code = result.getString("code","");
                            // On success the token goes to loginByBarCode. The timer keeps running
                            // until that login returns 200 or 71009.
                            if (code.equalsIgnoreCase(QRCodeLoginStatus.LOGIN_SUCCESS.getCode())){
                                reTryTimes = 0;
                                String token = result.getString("token");
                                Log.d(TAG, "yunosGetQrCodeToken success, code ="+ code);
                                loginByBarCode(token ,qrCodeResult);
                            }else{
                                if (Config.isDebug()){
                                    Log.d(TAG, "yunosGetQrCodeToken get other code = "+ code + " reTryTimes = " + reTryTimes);
                                }
                                // Every non-success code is forwarded with its message, so the
                                // code must be numeric for parseInt.
                                qrCodeResult.onQRCodeLoginResult(Integer.parseInt(code),QRCodeLoginStatus.getMessage(Integer.parseInt(code)));
                                // While waiting for a scan, the QR code is refreshed only after 15
                                // polls. After a scan, polling continues with no refresh. Any
                                // other code refreshes at once.
                                if(code.equalsIgnoreCase(QRCodeLoginStatus.LOGIN_START.getCode())){
                                    if (reTryTimes >= 15){
                                        refreshQRCodeImage(imageView ,qrCodeResult);
                                        reTryTimes = 0;
                                    }
                                }else if(code.equalsIgnoreCase(QRCodeLoginStatus.LOGIN_SCAN_SUCCESS.getCode())){
                                }else{
                                    refreshQRCodeImage(imageView ,qrCodeResult);
                                }
                            }
                        } catch (TYIDException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                     }
                } ,mHandler);
            }
        }
        } ,2000,4000);
    }

    /**
     * Codes 200 and 71009 both stop polling, and success is reported only if yunosGetLoginState
     * then returns 200. Any other code is reported as a failure while polling continues.
     */
    private void loginByBarCode(String token ,final QRCodeLoginCallback qrCodeResult){
        if (null == mTYIDManager){
            Log.d(TAG, "mTYIDManager is null");
        }else{
            mTYIDManager.yunosLoginByBarCode(token, new TYIDManagerCallback<Bundle>() {
                @Override
                public void run(TYIDManagerFuture<Bundle> tyidManagerFuture) {
                    Bundle bundle = null;
                    try {
                        bundle = tyidManagerFuture.getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed getResult ends here without notifying the callback.
                        return;
                    }
                    int result = bundle.getInt("code");
                    if (result == 200 || result == 71009){
                       if (autoLoginTimer != null){
                           autoLoginTimer.cancel();
                       }

                        if (mTYIDManager.yunosGetLoginState() == 200) {
                           String loginAccount = mTYIDManager.yunosGetLoginId();
                           Log.d(TAG, "user " + loginAccount + " login succeess");
                           qrCodeResult.onQRCodeLoginResult(result , "login by barcode success");
                       }
                    }else{
                        Log.d(TAG, "yunosLoginByBarCode failed");
                        qrCodeResult.onQRCodeLoginResult(result , "login by barcode failed");
                    }
                }
            } ,mHandler);
        }
    }

    /**
     * Renders str as a 270×270 UTF-8 QR code with a margin of 1. Only set modules are written as
     * opaque black; the other pixels stay 0, which is transparent in ARGB_8888.
     */
    private static Bitmap create2DCode(String str) throws com.google.zxing.WriterException {

        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE,270, 270, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
