package com.utility.common;

/**
 * Function:CommonHolder
 */
public final class CommonHolder {
}
