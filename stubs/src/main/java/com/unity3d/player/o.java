/*
 * Stand-in for the Unity engine's internal class o (outside code, not rebuilt here): its static flag a
 * says whether the welcome page's floating tip shows over the game; it shows from the start.
 */
package com.unity3d.player;

class o {
    static boolean a = true;
}
