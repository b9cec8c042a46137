/*
 * Plain record of one purchase: app, company, goods and order identifiers, price, notify URL, pay
 * method and status as strings, plus purchaseTime as a long.
 */
package com.alnofen.pay.data;

public class GoodsPayData {
  public String appName;
  public String companyId;
  public String goodsName;
  public String goodsNo = null;
  public String notifyUrl;
  public String orderNo = null;
  public String payMethod;
  public String payStatus;
  public String price;
  public long purchaseTime;
}
