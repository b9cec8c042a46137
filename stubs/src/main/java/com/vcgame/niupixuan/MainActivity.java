/*
 * Stand-in for the Unity game's own activity (the engine's, not rebuilt here);
 * the host's MainActivity extends it. A plain Activity.
 */
package com.vcgame.niupixuan;

import android.app.Activity;

public class MainActivity extends Activity {
}
