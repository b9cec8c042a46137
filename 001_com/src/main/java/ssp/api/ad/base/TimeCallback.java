package ssp.api.ad.base;

/**
 * Receives the ad's display time in seconds, which starts its countdown.
 */
public interface TimeCallback {

    void onTimeReceived(int time);
}
