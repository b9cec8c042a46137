package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.alnofen.middleware.iservice.AccountServiceStandIn;
import com.alnofen.middleware.iservice.BIServiceStandIn;
import com.alnofen.middleware.iservice.PayServiceStandIn;

/**
 * Registers for Robolectric the outside apps' services that the program binds to (stand-ins in stubs/),
 * as ShadowApplication.setComponentNameAndServiceForBindService does. The start and the tests call it.
 */
public class StandInApps {
    /** The middleware app's services, as last registered. */
    public static PayServiceStandIn middlewarePay;
    public static AccountServiceStandIn middlewareAccount;
    public static BIServiceStandIn middlewareBI;

    public static void register(Application app) {
        middlewarePay = new PayServiceStandIn();
        middlewareAccount = new AccountServiceStandIn(app);
        middlewareBI = new BIServiceStandIn();
        registerService(app, "com.alnofen.middleware.iservice", "com.alnofen.middleware.iservice.thirdpartypay", middlewarePay);
        registerService(app, "com.alnofen.middleware.iservice", "com.alnofen.middleware.iservice.account", middlewareAccount);
        registerService(app, "com.alnofen.middleware.iservice", "com.alnofen.middleware.bi", middlewareBI);
    }

    private static void registerService(Application app, String packageName, String action, IBinder service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(packageName),
                new ComponentName(packageName, action), service);
    }
}
