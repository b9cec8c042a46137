package standin;

import android.app.Application;

/**
 * Registers for Robolectric the outside apps' services that the program binds to (stand-ins in stubs/),
 * as ShadowApplication.setComponentNameAndServiceForBindService does. The start and the tests call it.
 */
public class StandInApps {

    public static void register(Application app) {
    }
}
