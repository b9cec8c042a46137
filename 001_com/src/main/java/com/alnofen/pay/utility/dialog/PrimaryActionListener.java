package com.alnofen.pay.utility.dialog;

/**
 * Receives choices for types 0, 1, 2 and 4. onNeutral also fires on back, home or recents.
 */
public abstract interface PrimaryActionListener
{
  public abstract void onPositive();
  
  public abstract void onNegative();
  
  public abstract void onNeutral();
}
