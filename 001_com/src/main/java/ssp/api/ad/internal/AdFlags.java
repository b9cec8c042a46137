/*
 * Holds one static, process-wide enabled flag, with a setter and a getter.
 */
package ssp.api.ad.internal;

/**
 * 广告标签
 */

public class AdFlags {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        AdFlags.enabled = enabled;
    }

    public static boolean getEnabled() {
        return enabled;
    }
}
