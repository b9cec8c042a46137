/*
 * Process-wide holder for app credentials (app id, key, pid, cpid) and play-state values, all kept
 * as strings. getInstance creates the single instance on first call, and the private constructor
 * stops other code from creating more. Each caller reads and writes the same fields through plain
 * setters, so a value set anywhere is seen by every later getter. The getters and setters
 * themselves take no lock.
 */
package com.torroro.tssdk.sdk.bean;

public class AppPlayInfoBean {

    private String mAppID;
    private String mAppKey;
    private String mPid;
    private String mCPid;

    private String mPlayType;                      //游戏模式
    private String mActionType;                  //操作类型
    private String mIsPlay;                          //是否播放
    private String mCurrentPlayTime;         //播放时长

    private static AppPlayInfoBean mStaticAppInfoBean = null;

    public static AppPlayInfoBean getInstance(){

        // Locking on the class makes the null check and the creation one step, so concurrent first
        // calls still share one instance. Every call takes the lock.
        synchronized(AppPlayInfoBean.class)
        {
            if(mStaticAppInfoBean == null)
            {
                mStaticAppInfoBean = new AppPlayInfoBean();
            }
            return mStaticAppInfoBean;
        }
    }

    private AppPlayInfoBean (){

    }

    public String getAppID() {
        return mAppID;
    }

    public void setAppID(String appID) {
        mAppID = appID;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String Pid) {
        mPid = Pid;
    }

    public String getCPid() {
        return mCPid;
    }

    public void setCPid(String CPid) {
        mCPid = CPid;
    }

    public String getPlayType() {
        return mPlayType;
    }

    public void setPlayType(String playType) {
        mPlayType = playType;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String actionType) {
        mActionType = actionType;
    }

    public String getIsPlay() {
        return mIsPlay;
    }

    public void setIsPlay(String isPlay) {
        mIsPlay = isPlay;
    }

    public String getCurrentPlayTime() {
        return mCurrentPlayTime;
    }

    public void setCurrentPlayTime(String currentPlayTime) {
        mCurrentPlayTime = currentPlayTime;
    }
}
