/*
 * Turns an asynchronous request into a blocking Future. The same object is handed to a request as
 * its success and error listener; the callbacks store the outcome and call notifyAll, and get
 * waits on this object's monitor until one arrives. Every field read and write goes through
 * synchronized methods, apart from isCancelled, which reads only the request.
 */
package com.baidu.pano.platform.http.impl;

import com.baidu.pano.platform.http.Request;
import com.baidu.pano.platform.http.RequestError;
import com.baidu.pano.platform.http.Response;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<T> implements Response.ErrorListener, Response.Listener<T>, Future<T> {
    private Request<?> request;
    private RequestError error;
    private boolean done = false;
    private T result;

    private RequestFuture() {}

    public static <E> RequestFuture<E> create() {
        return new RequestFuture<E>();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // With no request attached there is nothing to cancel; it also returns false once done,
        // errored or cancelled.
        if (request == null) {
            return false;
        }

        if (!isDone()) {
            request.cancel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return waitForResult((Long)null);
        } catch (TimeoutException e) {
            // The untimed path passes a null timeout, so a TimeoutException is wrapped in an
            // AssertionError instead of being declared.
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return waitForResult(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    // A null timeout waits until a response or an error arrives.
    private synchronized T waitForResult(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        // An error takes precedence over a result and is checked both before and after waiting.
        if (error != null) {
            throw new ExecutionException(error);
        }

        if (done) {
            return result;
        }

        if (timeoutMs == null) {
            wait(0);
        } else if (timeoutMs > 0) {
            wait(timeoutMs);
        }

        if (error != null) {
            throw new ExecutionException(error);
        }

        if (!done) {
            throw new TimeoutException();
        }
        return result;
    }

    @Override
    public boolean isCancelled() {
        if (request == null) {
            return false;
        }
        return request.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return done || error != null || isCancelled();
    }

    @Override
    public synchronized void onResponse(T response) {
        done = true;
        result = response;
        notifyAll();
    }

    @Override
    public synchronized void onError(RequestError error) {
        this.error = error;
        notifyAll();
    }
}
