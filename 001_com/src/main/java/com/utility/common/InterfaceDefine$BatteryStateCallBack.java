package com.utility.common;

/**
 * Level divided by scale gives the charge fraction, for example 45 of 100.
 */
public interface InterfaceDefine$BatteryStateCallBack {
	/**
	 * @param level
	 *            current battery level
	 * @param scale
	 *            the maximum battery level
	 * @param plugged
	 *            plugged state
	 */
	public void onState(int level, int scale, int plugged);
}
