package com.alnofen.middleware.thirdpartypay;

/**
 * Status listener given to HeliosThirdpartyPayServiceManager.init and called from its
 * ServiceConnection.
 */
public interface HeliosThirdpartyPayServiceCallback {

  /**
   * @param statusCode 100 once the pay service is connected, -100 once it is disconnected
   */
  void onCallback(int statusCode);

}
