package com.cloud.cyber.terminal.serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个下载任务：包名、下载地址、文件扩展名、下载目录。toString() 得到的 json 可由 String 构造函数读回，
 * 下载队列以此存入 SharedPreferences。
 */
public class DownloadHolder {
    private String packageName;
    private String url;
    private String expandName = ".apk";
    private String downloadDir;

    public DownloadHolder() {
    }

    public DownloadHolder(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        packageName = object.optString("packageName", null);
        url = object.optString("url", null);
        expandName = object.optString("expandName", expandName);
        downloadDir = object.optString("downloadDir", null);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExpandName() {
        return expandName;
    }

    public void setExpandName(String expandName) {
        this.expandName = expandName;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("packageName", packageName);
            object.put("url", url);
            object.put("expandName", expandName);
            object.put("downloadDir", downloadDir);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }
}
