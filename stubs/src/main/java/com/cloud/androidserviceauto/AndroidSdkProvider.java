/*
 * Stand-in for the provider com.cloud.androidserviceauto.AndroidSdkProvider of the operator's cloud
 * devices: column ip_addr of /ipaddr/1 (the app integration service; the 2.0 pay API) and /ipaddr/2 (the
 * 3.0 app service; empty where the device serves 2.0 only), both on the stand-in server on this machine.
 * Not part of the program on a device.
 */
package com.cloud.androidserviceauto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import standin.CyberPayServers;

public class AndroidSdkProvider extends ContentProvider {

    /** Whether /ipaddr/2 names the 3.0 app service; false leaves it empty, so the SDK takes 2.0. */
    public static volatile boolean serves30 = false;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"ip_addr"});
        if (uri.getPath().equals("/ipaddr/1")) {
            cursor.addRow(new Object[] {CyberPayServers.api2Url()});
        } else if (uri.getPath().equals("/ipaddr/2")) {
            cursor.addRow(new Object[] {serves30 ? CyberPayServers.appServiceUrl() : ""});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
