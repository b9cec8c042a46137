package com.Sdk.Vo;

/**
 * 2.0 SDK 的 CBMP 参数（GetCbmpParam 的应答）：服务地址、会话、应用密钥、区域和用户
 */
public class cbmpparam {
    private String cbmpurl;
    private String appsessionid;
    private String appkey;
    private String globalareacode;
    private String globalusercode;

    public String getCbmpurl() {
        return cbmpurl;
    }

    public void setCbmpurl(String cbmpurl) {
        this.cbmpurl = cbmpurl;
    }

    public String getAppsessionid() {
        return appsessionid;
    }

    public void setAppsessionid(String appsessionid) {
        this.appsessionid = appsessionid;
    }

    public String getappkey() {
        return appkey;
    }

    public void setappkey(String appkey) {
        this.appkey = appkey;
    }

    public String getGlobalareacode() {
        return globalareacode;
    }

    public void setGlobalareacode(String globalareacode) {
        this.globalareacode = globalareacode;
    }

    public String getGlobalusercode() {
        return globalusercode;
    }

    public void setGlobalusercode(String globalusercode) {
        this.globalusercode = globalusercode;
    }
}
