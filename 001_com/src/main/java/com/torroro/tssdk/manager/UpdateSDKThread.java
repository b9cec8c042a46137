package com.torroro.tssdk.manager;

import com.google.gson.JsonObject;
import com.torroro.tssdk.manager.files.FileUtils;
import com.torroro.tssdk.manager.files.IOUtils;
import com.torroro.tssdk.manager.http.FileDownloadResponseBody;
import com.torroro.tssdk.manager.http.FileDownloader;
import com.torroro.tssdk.manager.http.HttpResult;
import com.torroro.tssdk.manager.http.OKUtils;
import com.torroro.tssdk.manager.http.RequestParams;
import com.torroro.tssdk.manager.security.MD5;
import com.torroro.tssdk.manager.security.RSA;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

class UpdateSDKThread extends Thread{
    private String mDownloadFileUrl;
    private String mDownloadFileName;
    private String mDownloadFileMD5;
    private String mDownloadFileSign;
    private String mUpdateInfo;
    private boolean mRunning;

    public UpdateSDKThread() {
        mDownloadFileUrl = "";
        mDownloadFileName = "";
        mDownloadFileMD5 = "";
        mDownloadFileSign = "";
        mUpdateInfo = "";
        mRunning = true;
    }

    @Override
    public void run() {
        // 每轮之后睡眠6个小时
        while (mRunning){
            if (mDownloadFileUrl.length() > 0) {
                final File destinationFile = new File(mDownloadFileName);
                destinationFile.delete();
                FileDownloader writeDownloader = new FileDownloader(mDownloadFileUrl, mDownloadFileMD5, destinationFile, new FileDownloadResponseBody.ProgressListener() {
                    @Override
                    public void onPreExecute(long contentLength) {

                    }

                    @Override
                    public void update(long totalBytes, boolean done) {
                        if (done) {
                            if (loadSignKey()) {
                                if (verifyDownloadFiles()) {
                                    // 进行解压缩
                                    if (FileUtils.unZipFile(destinationFile, TSSdkManager.mStaticLocalSDKDirTemp, true)) {
                                        File destDir = new File(TSSdkManager.mStaticLocalSDKDir);
                                        File destDirTemp = new File(TSSdkManager.mStaticLocalSDKDirTemp);

                                        synchronized (TSSdkManager.getInstance()) {
                                            if (IOUtils.deleteFileOrDir(destDir)) {
                                                destDirTemp.renameTo(destDir);

                                                File sdkVersionDir = new File(TSSdkManager.mStaticLocalSDKVersionFile);
                                                sdkVersionDir.mkdir();

                                                TSSdkManager.getInstance().loadSDK();
                                            }
                                        }
                                    }
                                }
                            }

                            mDownloadFileUrl = "";
                            destinationFile.delete();
                        }
                    }
                });
                writeDownloader.download(0);
            } else {
                requetUpdateInfo();
            }

            try {
                Thread.sleep(6 * 60 * 60 * 1000);
            }catch(InterruptedException e){

            }
        }
    }

    @Override
    public void interrupt () {
        mRunning = false;
        super.interrupt();
    }

    private boolean verifyDownloadFiles() {
        boolean isVerifyOK = true;
        try {
            File checkFile = new File(mDownloadFileName);
            String checkFileMD5 = MD5.md5(checkFile);
            isVerifyOK = RSA.verifyHexStringSign(checkFileMD5, mDownloadFileSign);
        } catch (IOException e){
            return false;
        }

        return isVerifyOK;
    }

    private void requetUpdateInfo() {
        JsonObject jsonObject = TSSdkManager.getInstance().getSDKUpatdeParams(TSSdkManager.SDK_HOST_VERSION_CODE);
        RequestParams requestParams = new RequestParams();
        requestParams.setRequestParams(jsonObject);
        String getUrl = "http://upgrade.sdk-vendor.example/1.0/index.php";
        OKUtils.getInstance().sendStatisticDataInThread(getUrl,requestParams,new OKUtils.Func1() {
            @Override
            public void onResponse(HttpResult result) throws Exception {
                if (result.getCode() ==200){
                    if(result.getData().getClass() == JSONObject.class){
                        JSONObject data = (JSONObject) result.getData();
                        String filesDir = TSSdkManager.getInstance().getFilesDir();
                        String downloadFileName = filesDir + File.separator +  data.getString("file_name");
                        if (!isInsideDir(filesDir, new File(downloadFileName))) {
                            mDownloadFileUrl = "";
                            return;
                        }
                        mDownloadFileUrl = data.getString("file_url");
                        mDownloadFileName = downloadFileName;
                        mDownloadFileMD5 = data.getString("md5");
                        mDownloadFileSign = data.getString("sign");
                        mUpdateInfo = data.getString("update_info");

                        UpdateSDKThread.this.run();
                    }else {
                        mDownloadFileUrl = "";
                    }
                }
            }
        });
    }

    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(dir + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private boolean loadSignKey() {
        return RSA.loadPublicKey(
                "" +
                        "" +
                        "" +
                        "");
    }
}
