/*
 * Stand-in for the WangSu pay SDK's store of server time offsets (outside code, not rebuilt here):
 * seconds to add to the uptime, by host.
 */
package com.pridelix.wspay.model.volley;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TimeOffsetStore {
    private static final TimeOffsetStore INSTANCE = new TimeOffsetStore();
    private final Map<String, Long> offsets = new ConcurrentHashMap<>();

    static TimeOffsetStore getInstance() {
        return INSTANCE;
    }

    /** The offset in seconds recorded for host, or null. */
    Long getOffset(String host) {
        return offsets.get(host);
    }
}
