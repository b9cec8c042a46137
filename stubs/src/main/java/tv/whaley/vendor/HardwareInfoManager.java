package tv.whaley.vendor;

/**
 * Stand-in for the TV maker's vendor API (tv.whaley.vendor) that reads the device's hardware
 * info: its serial number, here the one Android reports (Build.SERIAL).
 */
public class HardwareInfoManager {
    private static final HardwareInfoManager INSTANCE = new HardwareInfoManager();

    public static HardwareInfoManager getInstance() {
        return INSTANCE;
    }

    public String getSN() {
        return android.os.Build.SERIAL;
    }
}
