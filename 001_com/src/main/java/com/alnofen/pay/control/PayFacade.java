/*
 * Static-only entry point whose dismiss, reset and clear methods are called by the dialog
 * listeners. It cannot be instantiated, and getPayManager returns null.
 */
package com.alnofen.pay.control;

import com.alnofen.pay.ui.PayUiManager;

public class PayFacade {
  static {
    PayFacade.class.getName();
  }

  private PayFacade() {
  }

  public static void clear() {
  }

  public static void dismiss() {
  }

  public static PayUiManager getPayManager() {
    return null;
  }

  public static void reset() {
  }
}
