/*
 * Four named toast states, declared only as an enumeration.
 */
package com.utility.common;

public enum ToastType 
{
	TYPE_SHOWTOAST,
	TYPE_HIDETOAST,
	TYPE_SHOWTIPTOAST,
	TYPE_HIDETIPTOAST
}
