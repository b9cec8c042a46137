/*
 * Describes one selectable payment method by its number, display name and image URL. Unlike the
 * other data classes, its fields are private and can be reached only through the getters and
 * setters.
 */
package com.alnofen.pay.data;

public class PayMethodMent {
  private String imUrl;
  private String payMethodName;
  private String payMethodNo;

  public String getImUrl() {
    return this.imUrl;
  }

  public String getPayMethodName() {
    return this.payMethodName;
  }

  public String getPayMethodNo() {
    return this.payMethodNo;
  }

  public void setImUrl(String imUrl) {
    this.imUrl = imUrl;
  }

  public void setPayMethodName(String payMethodName) {
    this.payMethodName = payMethodName;
  }

  public void setPayMethodNo(String payMethodNo) {
    this.payMethodNo = payMethodNo;
  }
}
