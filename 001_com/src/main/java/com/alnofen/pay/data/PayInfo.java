/*
 * Bean for a payment response with public fields and matching getters and setters, so callers may
 * use either. The snake_case names such as order_no and loop_url carry over into the accessor
 * names.
 */
package com.alnofen.pay.data;

public class PayInfo {
  public String loop_url;
  public String msg;
  public String order_no;
  public String pay_info;
  /**
   * Defaults to 0 until setStatus or a direct assignment changes it, and no range is enforced.
   */
  public int status;

  public String getLoop_url() {
    return this.loop_url;
  }

  public String getMsg() {
    return this.msg;
  }

  public String getOrder_no() {
    return this.order_no;
  }

  public String getPay_info() {
    return this.pay_info;
  }

  public int getStatus() {
    return this.status;
  }

  public void setLoop_url(String loop_url) {
    this.loop_url = loop_url;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setOrder_no(String order_no) {
    this.order_no = order_no;
  }

  public void setPay_info(String pay_info) {
    this.pay_info = pay_info;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
