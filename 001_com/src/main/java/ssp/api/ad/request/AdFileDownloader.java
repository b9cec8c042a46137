/*
 * Downloads an ad video from url into the directory from AdUtils.getAdFileDir, under videoName, as
 * soon as the object is built. If a result callback is registered in AdProvider, it receives
 * DOWNLOAD_COMPLETES or DOWNLOAD_FAILURE.
 */
package ssp.api.ad.request;

import android.app.Activity;

import com.okhttp.utils.OkHttpUtils;
import com.okhttp.utils.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import ssp.api.ad.port.AdProvider;
import ssp.api.ad.port.AdStatus;
import ssp.api.ad.util.AdUtils;

/**
 * 下载广告视频并保存，返回结果到用户
 */
public class AdFileDownloader {
    public AdFileDownloader(final Activity activity, String url, final String videoName) {
        final String destFileDir = AdUtils.getAdFileDir(activity);
        String destFileName = videoName;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // While the external-storage flag is set, a failure starts one more
                        // download in a new instance, saves the isAgain marker and clears the
                        // flag. A second failure then takes the else branch and reports
                        // DOWNLOAD_FAILURE.
                        if (AdUtils.externalStorageMounted) {
                            new AdFileDownloader(activity, url, videoName);
                            AdUtils.saveLockValue(activity, "isAgain", "Again");
                            AdUtils.externalStorageMounted = false;
                            AdUtils.logInfo("外部存储失败，使用内部存储");
                        } else {
                            if (AdProvider.getAdResultCallBack() != null) {
                                AdProvider.getAdResultCallBack().adFailure(AdStatus.DOWNLOAD_FAILURE);
                            }
                        }
                        AdUtils.logInfo("文件保存失败");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        AdUtils.logInfo("文件保存成功");
                        if (AdProvider.getAdResultCallBack() != null) {
                            AdProvider.getAdResultCallBack().adSucceed(AdStatus.DOWNLOAD_COMPLETES);
                        }
                    }
                });
    }


}
