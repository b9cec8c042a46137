/*
 * Gives static access to key-code handling, backed by one KeyCodeManagerService that is created on
 * first use. It also holds constants for key codes and for the broadcast action and extra names.
 * Each public method is synchronized on the class and forwards to the shared service instance.
 */
package com.dravazo.manager;

public class KeyCodeManager {

	public static final String KEYCODE_CONTENT_FLAG = "KeyCode";	
	public static final String KEYCODE_VALUE_FLAG = "value";
	
    public static final int KEYCODE_TV_VIDEO				  = 0x802;
    public static final int KEYCODE_TV_GAME                   = 0x803;
    public static final int KEYCODE_TV_APP                    = 0x804;	
    
    public static final int KEYCODE_TV_HDVIDEO				  = 0x805;
    public static final int KEYCODE_TV_MICROPHONE			  = 0x806;	
    public static final int KEYCODE_TV_CLEARCACHE             = 0x808;
    public static final int KEYCODE_TV_SOURCE                 = 0x809;
    public static final int KEYCODE_TV_SHORTCUT1              = 0x80C;
    
    public static final int KEYCODE_TV_BT_TIPS  			  = 0x817;
    public static final int KEYCODE_TV_BT_PAIR			      = 0x818;
    
    public static final int KEYCODE_TV_RESET                 = 0x819;
    public static final int KEYCODE_TV_RED                    = 0x81A;
    public static final int KEYCODE_TV_BLUE                   = 0x81B;
    public static final int KEYCODE_TV_YELLOW                 = 0x81C;
    public static final int KEYCODE_TV_MODE                   = 0x81D;
    
    public static final String ACTION_DRAVAZO_KEYCODE		  = "com.dravazo.keycode"; 
    private static final String TAG = "PmInstallManager";
    /**
     * Created on the first call and never cleared, so all callers share one service and its
     * listener list.
     */
    private static KeyCodeManagerService sKeyManager = null;

	/**
	 * Only called from the synchronized static methods below, so two threads cannot each create an
	 * instance.
	 */
	private static KeyCodeManagerService getKeyCodeServiceManager() {
		if (sKeyManager != null) {
			return sKeyManager;
		}
		sKeyManager = new KeyCodeManagerService();
		return sKeyManager;
	}

	public synchronized static int regCallBackListener(
			KeyCodeListener listener) {
		return getKeyCodeServiceManager().regCallBackListener(listener);
	}

	public synchronized static int unregCallBackListener(
			KeyCodeListener listener) {
		return getKeyCodeServiceManager().unregCallBackListener(listener);
	}

	/**
	 * Forwards the key code to the remote key-code service through the shared instance.
	 */
	public synchronized static void sendKeyCodeDown(int key) {
		getKeyCodeServiceManager().sendKeyCodeDown(key);
	}
}
