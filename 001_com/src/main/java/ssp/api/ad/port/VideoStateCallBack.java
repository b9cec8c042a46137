/*
 * Receives an integer code when video playback completes or stops early; AdVideo.videoPause
 * reports 101 for an unfinished play.
 */
package ssp.api.ad.port;

public interface VideoStateCallBack {

    void playComplete(int code);

    void playUnfinished(int code);
}
