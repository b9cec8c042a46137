/*
 * Stand-in for the WangSu pay SDK's order (outside code, not rebuilt here).
 */
package com.pridelix.wspay;

public class WsPayOrder {
    private String sellerOrderCode;
    private Float price;
    private String proName;
    private int proNum;
    private String note;
    private String debugCallback;

    public void setSellerOrderCode(String sellerOrderCode) {
        this.sellerOrderCode = sellerOrderCode;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProNum(int proNum) {
        this.proNum = proNum;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDebugCallback(String debugCallback) {
        this.debugCallback = debugCallback;
    }
}
