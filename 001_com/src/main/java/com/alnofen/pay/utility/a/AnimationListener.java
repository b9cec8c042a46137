package com.alnofen.pay.utility.a;

/**
 * onAnimationStart runs inside start(), and onAnimationEnd runs from draw() once the duration elapses.
 */
public interface AnimationListener {

    void onAnimationEnd();

    void onAnimationStart();
}
