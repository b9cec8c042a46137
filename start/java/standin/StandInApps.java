package standin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.alnofen.middleware.iservice.AccountServiceStandIn;
import com.alnofen.middleware.iservice.BIServiceStandIn;
import com.alnofen.middleware.iservice.PayServiceStandIn;

import com.cloud.androidserviceauto.AndroidSdkProvider;
import com.dravazo.pay.CashPayActivity;
import com.dravazo.manager.IKeyCodeService;
import com.dravazo.manager.IPingWanService;
import com.dravazo.manager.IPmInstallService;
import com.dravazo.manager.IScreenService;
import com.dravazo.manager.ISystemInfoService;
import com.torroro.vcgame.service.AccountService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowServiceManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registers for Robolectric the outside apps' services that the program binds to (stand-ins in stubs/),
 * as ShadowApplication.setComponentNameAndServiceForBindService does. The start and the tests call it.
 */
public class StandInApps {
    /** The middleware app's services, as last registered. */
    public static PayServiceStandIn middlewarePay;
    public static AccountServiceStandIn middlewareAccount;
    public static BIServiceStandIn middlewareBI;

    /** The operator's service app com.cloud.cyber as the last register call installed it. */
    public static CyberServiceStandIn cyberService;

    public static void register(Application app) {
        registerCyberService(app);
        middlewarePay = new PayServiceStandIn();
        middlewareAccount = new AccountServiceStandIn(app);
        middlewareBI = new BIServiceStandIn();
        registerService(app, "com.alnofen.middleware.iservice", "com.alnofen.middleware.iservice.thirdpartypay", middlewarePay);
        registerService(app, "com.alnofen.middleware.iservice", "com.alnofen.middleware.iservice.account", middlewareAccount);
        registerService(app, "com.alnofen.middleware.iservice", "com.alnofen.middleware.bi", middlewareBI);
        ShadowServiceManager.addBinderService("KeyCodeService", IKeyCodeService.class,
                new TvSystemServices.KeyCodeService());
        ShadowServiceManager.addBinderService("pingwanservice", IPingWanService.class,
                new TvSystemServices.PingWanService());
        ShadowServiceManager.addBinderService("PmInstallService", IPmInstallService.class,
                new TvSystemServices.PmInstallService());
        ShadowServiceManager.addBinderService("screenservice", IScreenService.class,
                new TvSystemServices.ScreenService());
        ShadowServiceManager.addBinderService("SystemInfoService", ISystemInfoService.class,
                new TvSystemServices.SystemInfoService());
        registerGamePlatform(app);
        registerCashPay(app);
    }

    /** The DaMai cash-pay app com.dravazo.pay: its pay page answers the action com.dravazo.pay.cashpay. */
    private static void registerCashPay(Application app) {
        ComponentName page = new ComponentName("com.dravazo.pay", CashPayActivity.class.getName());
        IntentFilter filter = new IntentFilter(CashPayActivity.ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(page, filter);
    }

    /** The game platform app com.torroro.vcgame with its account service (nobody signed in). */
    private static void registerGamePlatform(Application app) {
        PackageInfo platform = new PackageInfo();
        platform.packageName = "com.torroro.vcgame";
        shadowOf(app.getPackageManager()).installPackage(platform);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.torroro.vcgame", "com.torroro.vcgame.service.AccountService"),
                new AccountService().onBind(null));
    }

    /** The operator's app com.cloud.cyber (version 22) with its service, and its cloud devices' provider. */
    private static void registerCyberService(Application app) {
        PackageInfo cyberApp = new PackageInfo();
        cyberApp.packageName = "com.cloud.cyber";
        cyberApp.versionCode = 22;
        shadowOf(app.getPackageManager()).installPackage(cyberApp);
        Intent intent = new Intent("android.intent.action.START_CYBER_SERVICE").setPackage("com.cloud.cyber");
        cyberService = new CyberServiceStandIn();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.cloud.cyber", "com.cloud.cyber.CyberService"), cyberService);
        Robolectric.setupContentProvider(AndroidSdkProvider.class, "com.cloud.androidserviceauto.AndroidSdkProvider");
    }

    private static void registerService(Application app, String packageName, String action, IBinder service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(packageName),
                new ComponentName(packageName, action), service);
    }
}
