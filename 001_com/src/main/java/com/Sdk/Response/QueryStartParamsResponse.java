package com.Sdk.Response;

/**
 * QueryStartParams 的应答：cbmpparam 为 JSON 文本
 */
public class QueryStartParamsResponse extends ResponseBase {
    private String cbmpparam;

    public String getCbmpparam() {
        return cbmpparam;
    }

    public void setCbmpparam(String cbmpparam) {
        this.cbmpparam = cbmpparam;
    }
}
