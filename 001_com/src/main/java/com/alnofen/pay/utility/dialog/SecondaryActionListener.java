/*
 * Outcomes that the three-button type of TypedPromDialog reports.
 */
package com.alnofen.pay.utility.dialog;

public interface SecondaryActionListener
{
  void onPositive();
  
  void onNegative();
  
  void onNeutral();
}
