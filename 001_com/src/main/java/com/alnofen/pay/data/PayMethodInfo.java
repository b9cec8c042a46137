package com.alnofen.pay.data;

import java.util.List;

/**
 * The pay methods answer: status code, message and the methods offered.
 */
public class PayMethodInfo {
  private String msg;
  private List<PayMethodMent> payment;
  private int status;

  public List<PayMethodMent> getPayment() {
    return this.payment;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setPayment(List<PayMethodMent> payment) {
    this.payment = payment;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
