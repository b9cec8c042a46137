/*
 * Two square icon sizes, large and small, that ConfigLoader.init converts in place.
 */
package com.utility.account.ui.baseCtrl;

public final class SizeConfig
{
  static int largeWidth = 28;
  static int largeHeight = 28;
  static int smallWidth = 22;
  static int smallHeight = 22;
}
