/*
 * Integer status codes for requests and downloads: 200 and 201 for success, 404 and 405 for
 * failure.
 */
package ssp.api.ad.port;

public class AdStatus {

    public static final int REQUEST_SUCCEED = 200;

    public static final int REQUEST_FAILURE = 404;

    public static final int DOWNLOAD_COMPLETES = 201;

    public static final int DOWNLOAD_FAILURE = 405;
}
