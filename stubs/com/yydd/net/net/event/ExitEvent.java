// Stand-in for the maker's client library (com.yydd.net): posted when the account state changed (login, config reload).
package com.yydd.net.net.event;

public class ExitEvent {
    private final boolean success;

    public ExitEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
