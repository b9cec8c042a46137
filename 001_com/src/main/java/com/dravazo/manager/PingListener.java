package com.dravazo.manager;

/**
 * Receives the WAN ping status changes that pingwanservice reports, on PingManagerService's handler
 * thread.
 */
public interface PingListener {
	void onPingChanged(int status);
}
