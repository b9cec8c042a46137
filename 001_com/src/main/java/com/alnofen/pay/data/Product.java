package com.alnofen.pay.data;

/**
 * One product of a paid order, with the date it stays valid to.
 */
public class Product {
  public String code;
  public String name;
  public ValidDate validDate;

  public void setCode(String code) {
    this.code = code;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setValidDate(ValidDate validDate) {
    this.validDate = validDate;
  }
}
