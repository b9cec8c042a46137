/*
 * Stand-in for the ShaFa TV pay SDK's order (outside code, not rebuilt here).
 */
package com.xmxgame.pay;

import org.json.JSONObject;

public class PayInfo {
    private JSONObject customData;
    private String name;
    private int quantity;
    private double price;
    private String[] extras;
    String callbackOrderID;

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setExtras(String[] extras) {
        this.extras = extras;
    }

    public String getCallbackOrderID() {
        return callbackOrderID;
    }

    /** The way the player paid; none here, since nothing is paid. */
    public String getPay_Way() {
        return null;
    }
}
