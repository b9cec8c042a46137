/*
 * Mutable holder for one item's name, number, order number and price, all as strings.
 */
package com.alnofen.pay.data;

public class GoodsInfo {
  public String goodsName;
  public String goodsNo = null;
  public String orderNo = null;
  public String price;
}
