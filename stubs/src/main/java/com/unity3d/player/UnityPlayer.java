/*
 * Stand-in for the Unity engine's UnityPlayer (outside code, not rebuilt here).
 * UnitySendMessage only logs the message under the tag "UnityPlayer", where the
 * program's start and the tests read it back.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
