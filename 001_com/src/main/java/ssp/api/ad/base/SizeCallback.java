package ssp.api.ad.base;

/**
 * Tells whether the ad sizes were loaded and saved under "adSize".
 */
public interface SizeCallback {

    void onSizeLoaded();

    void onSizeFailed();
}
