package ssp.api.ad.callback;

/**
 * Shows or drops the ad once the request's result arrives.
 */
public interface ShowCallback {

    void showSucceed();

    void showFailure();
}
