package com.utility.common;

/**
 * Function:InterfaceDefine
 */
public final class InterfaceDefine {}
