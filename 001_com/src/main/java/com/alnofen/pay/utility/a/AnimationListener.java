package com.alnofen.pay.utility.a;

/**
 * onStart runs inside start(), and onFinish runs from draw() once the duration elapses.
 */
public interface AnimationListener {

    void onFinish();

    void onStart();
}
