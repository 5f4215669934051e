// Stand-in for the maker's client library (com.yydd.net): the server's answer envelope.
package com.yydd.net.net;

public class DataResponse<T> {
    private final boolean success;
    private final T data;
    private final String message;

    DataResponse(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public boolean success() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
