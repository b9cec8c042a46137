package com.alnofen;

import android.app.Application;

import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.alnofen.middleware.bi.HeliosBIManager;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;
import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.utility.account.AccountHelper;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import standin.StandInApps;

/**
 * Each test gets a new application while the program's singletons keep the last test's: this drops
 * them, as a fresh process would have none, and registers the middleware stand-ins for the new app.
 */
public class MiddlewareTestStart {

    public static Application start() {
        clear(HeliosAccountManager.class, "instance", null);
        clear(HeliosAccountManager.class, "receiverRegistered", false);
        clear(AccountHelper.class, "instance", null);
        clear(HeliosThirdpartyPayServiceManager.class, "instance", null);
        clear(HeliosBIManager.class, "mInstance", null);
        clear(PaySdkManager.class, "mPayUiManager", null);
        Application app = RuntimeEnvironment.getApplication();
        StandInApps.register(app);
        return app;
    }

    private static void clear(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
