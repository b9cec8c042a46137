package com.torroro.tssdk.sdk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts in yuan, as the pay dialog shows and sends them.
 */
public class DecimalUtils {
    private static final double MIN_CENT = 0.01;

    /** Rounds to whole cents, and to no less than one cent (a discounted price is never free). */
    public static double roundMinCent(double value) {
        return Math.max(MIN_CENT, roundTwoDecimals(value));
    }

    public static double roundTwoDecimals(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
