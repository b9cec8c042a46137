package com.alnofen.pay.utility.dialog;

/**
 * Receives type 3 choices. Back and home still go to the primary listener.
 */
public abstract interface SecondaryActionListener
{
  public abstract void onPositive();
  
  public abstract void onNegative();
  
  public abstract void onNeutral();
}
