/*
 * Two shared colour ints for the payment UI, held in mutable public statics.
 */
package com.alnofen.pay.method;

public final class PayColors {
  public static int PRIMARY_COLOR = -16733457;
  public static int SECONDARY_COLOR = -11553216;
}
