/*
 * Builds a "File.java: Line N" string describing whoever called getLineInfo.
 */
package com.caltetix.sdk.cyberpay.Tool;

public class SysUtils {
  public static String getLineInfo() {
	  // Frame 0 is getLineInfo itself, so index 1 is its caller.
	  StackTraceElement ste = new Throwable().getStackTrace()[1];
	  return ste.getFileName() + ": Line " + ste.getLineNumber();
	  
  }	
}
