/*
 * Outcomes that a TypedPromDialog reports for its one- and two-button types.
 */
package com.alnofen.pay.utility.dialog;

public interface PrimaryActionListener
{
  void onPositive();
  
  void onNegative();
  
  void onNeutral();
}
