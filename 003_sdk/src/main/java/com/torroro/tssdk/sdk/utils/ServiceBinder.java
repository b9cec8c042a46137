/*
 * Binds by explicit component to a service in another package and sends it one Messenger message
 * once connected. bindService stores the Context and the ServiceConnection. onServiceConnected
 * wraps the binder and calls sendMessage at once, which puts key and value into a Bundle on a
 * message with what 1 and the caller's replyTo. unbind does nothing until bindService has set the
 * connection.
 */
package com.torroro.tssdk.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * 远程绑定服务
 */


public class ServiceBinder {
    private Context context;
    private ServiceConnection serviceConnection;
    //远程service使用的信使
    private Messenger serviceMessenger;

    public void unbind(){
        if (serviceConnection!=null){
            context.unbindService(serviceConnection);
        }
    }

    /**
     * 向远程服务的信使发送消息
     */
    public void sendMessage(String key,String start,Messenger replyTo){
        //将消息发送给Service的信使中去
        Message msg = Message.obtain(null, 1);
        msg.replyTo = replyTo;
        Bundle data = new Bundle();
        data.putString(key, start);
        msg.setData(data);
        try {
            // sendMessage must only run after onServiceConnected has set serviceMessenger; before
            // that, the field is null.
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean bindService(Context context,String packageName,String className,final String key,final String start,final Messenger replyTo){
        this.context = context;
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
               serviceMessenger = new Messenger(service);
                sendMessage(key,start,replyTo);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils2.logInfoIfEnabled("断开连接");
            }
        };
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(packageName,className));//启动远程service
        // Returns whether the bind request was accepted; the connection and the first message
        // follow later, asynchronously.
        return  context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
