/*
 * Gives one process-wide client that runs HTTP fetches through a single request queue and blocks
 * the caller until each reply arrives. getInstance builds the queue on first use from the context
 * it is handed. fetchBytes and fetchString each queue a cached request whose success and error
 * listener is a RequestFuture, then wait on that future.
 */
package com.baidu.pano.platform.client;

import android.content.Context;

import com.baidu.pano.platform.http.RequestQueue;
import com.baidu.pano.platform.http.impl.ByteArrayRequest;
import com.baidu.pano.platform.http.impl.RequestFuture;
import com.baidu.pano.platform.http.impl.RequestQueueFactory;
import com.baidu.pano.platform.http.impl.StringRequest;

import java.util.concurrent.ExecutionException;

public class PanoRequestClient {
    /**
     * Static so the private constructor can read it; it is set only by the getInstance call that
     * creates the instance.
     */
    private static Context context;
    private RequestQueue requestQueue;

    private static volatile PanoRequestClient instance = null;

    private PanoRequestClient() {
        requestQueue = RequestQueueFactory.newRequestQueue(context);
    }

    /**
     * Double-checked locking on the volatile field; a context passed on any later call is ignored.
     */
    public static PanoRequestClient getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PanoRequestClient.class) {
                if (instance == null) {
                    context = ctx;
                    instance = new PanoRequestClient();
                }
            }
        }
        return instance;
    }


    public byte[] fetchBytes(String url) {
        RequestFuture<byte[]> future = RequestFuture.create();
        ByteArrayRequest requestBytes = new ByteArrayRequest(url, future, future);
        requestBytes.setShouldCache(true);
        requestQueue.add(requestBytes);
        byte[] respByte = null;
        try {
            // Waits with no timeout; on interruption or a request error the stack trace is printed
            // and null is returned.
            respByte = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return respByte;
    }

    public String fetchString(String url) {
        RequestFuture<String> future = RequestFuture.create();
        // The same future takes both the success and the error callback.
        StringRequest requestStr = new StringRequest(url, future, future);
        requestStr.setShouldCache(true);
        requestQueue.add(requestStr);
        String resStr = null;
        try {
            resStr = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return resStr;
    }
}
