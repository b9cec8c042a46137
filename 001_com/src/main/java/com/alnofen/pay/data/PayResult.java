package com.alnofen.pay.data;

/**
 * Order status answer: the status code and message of the reply and, when the reply has one, the
 * order's info.
 */
public class PayResult {
  public PayOrderInfo info;
  public String msg;
  public int status;

  public int getStatus() {
    return this.status;
  }

  public void setInfo(PayOrderInfo info) {
    this.info = info;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
