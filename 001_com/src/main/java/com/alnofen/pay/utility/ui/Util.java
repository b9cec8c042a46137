package com.alnofen.pay.utility.ui;

/**
 * The pay list's name for UnitConverter.
 */
public class Util extends com.utility.ui.UnitConverter {
}
