package com.dravazo.manager;

import android.os.IInterface;

/**
 * Observer binder registered with screenservice.
 */
public interface IScreenServerObserver extends IInterface {
}
