package com.alnofen.pay.data;

import java.util.List;

/**
 * An order's status (for example PAY_SUCCESS or PAY_FAILED) and the products it bought.
 */
public class PayOrderInfo {
  public String order_status;
  public List<Product> products;

  public void setOrder_status(String order_status) {
    this.order_status = order_status;
  }

  public void setProducts(List<Product> products) {
    this.products = products;
  }
}
