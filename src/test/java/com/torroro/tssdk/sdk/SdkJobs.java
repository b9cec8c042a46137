package com.torroro.tssdk.sdk;

import com.BelvaRio.shafa.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInApps;

/** The game SDK's jobs as the program runs them: the app is up (MyApplication), then MainActivity. */
public class SdkJobs {

    public static MainActivity startMain() {
        StandInApps.register(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
