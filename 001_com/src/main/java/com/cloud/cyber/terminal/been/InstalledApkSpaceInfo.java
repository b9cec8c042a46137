package com.cloud.cyber.terminal.been;

/**
 * 已安装 apk 占用的空间（字节），以 json 返回给 js
 */
public class InstalledApkSpaceInfo {
    private String packageName;
    private long cacheSize;
    private long dataSize;
    private long codeSize;
    private long totalSize;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setCodeSize(long codeSize) {
        this.codeSize = codeSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
