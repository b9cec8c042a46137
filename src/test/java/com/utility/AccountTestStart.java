package com.utility;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnofen.MiddlewareTestStart;
import com.alnofen.middleware.iservice.AccountServiceStandIn;
import com.utility.account.AccountSdkManager;

import java.time.Duration;
import java.util.Collections;

import standin.StandInApps;

/**
 * The account SDK as its host starts it: the middleware stand-ins for a fresh application, the host
 * app in front (the account results are for the app in front only), then initAccountData.
 */
public class AccountTestStart {

    public static Application start() {
        return start(null);
    }

    /** With a service given, it stands in for the middleware account service in place of the usual one. */
    public static Application start(AccountServiceStandIn service) {
        Application app = MiddlewareTestStart.start();
        if (service != null) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.alnofen.middleware.iservice.account").setPackage("com.alnofen.middleware.iservice"),
                    new ComponentName("com.alnofen.middleware.iservice", "com.alnofen.middleware.iservice.account"), service);
            StandInApps.middlewareAccount = service;
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.BelvaRio.shafa.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        AccountSdkManager.initAccountData(app);
        idle(300);
        return app;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
