// Stand-in for the maker's client library (com.yydd.net): posted when a login or config load ends.
package com.yydd.net.net.event;

public class AutoLoginEvent {
    private final boolean success;

    public AutoLoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
