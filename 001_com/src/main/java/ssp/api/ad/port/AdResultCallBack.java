/*
 * Receives an integer status code when an ad load succeeds or fails.
 */
package ssp.api.ad.port;

public interface AdResultCallBack {
    void adSucceed(int code);
    void adFailure(int code);
}
