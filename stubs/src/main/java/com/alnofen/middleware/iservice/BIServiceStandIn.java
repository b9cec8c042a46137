package com.alnofen.middleware.iservice;

import android.os.IBinder;

import com.alnofen.middleware.bi.IHeliosBIService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the TV middleware app's BI service (action com.alnofen.middleware.bi): takes the
 * logs it is sent and keeps them, with their log-url and strategy ids, in the order they came.
 */
public class BIServiceStandIn extends IHeliosBIService.Stub {
    /** Each log as "logUrlId strategyId log". */
    public final List<String> logs = new ArrayList<String>();

    @Override
    public void uploadLog(int logUrlId, int strategyId, String log) {
        logs.add(logUrlId + " " + strategyId + " " + log);
    }

    @Override
    public void heartBeat(IBinder token, int logUrlId, long logTime, String log) {
        logs.add(logUrlId + " heartbeat " + log);
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }
}
