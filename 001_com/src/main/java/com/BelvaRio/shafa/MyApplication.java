/*
 * Initialises the TSSdkManager singleton when the application starts, with both boolean options
 * false.
 */
package com.BelvaRio.shafa;

import android.app.Application;

import com.torroro.tssdk.manager.TSSdkManager;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        TSSdkManager.getInstance().init(this, false, false);
    }
}
