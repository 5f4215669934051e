/*
 * Sends asynchronous GET requests with OkHttp and reports each outcome by posting the caller's
 * BaseMessageEvent on the default EventBus. getInstance hands out one shared HttpClient, but
 * requestUrl builds a new OkHttpClient per call, with 40-second connect, read and write timeouts
 * and empty headers. The event is posted on failure, on a non-success status and on success, so
 * subscribers receive it whatever happens.
 */
package com.obmetra.panorama.map;

import com.obmetra.panorama.event.BaseMessageEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    private HttpClient() {
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static HttpClient instance = new HttpClient();
    }
    private OkHttpClient createClient() {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.connectTimeout(40, TimeUnit.SECONDS);
        mBuilder.readTimeout(40, TimeUnit.SECONDS);
        mBuilder.writeTimeout(40, TimeUnit.SECONDS);
        return mBuilder.build();
    }

    private Headers createHeaders() {
        return new Headers.Builder().build();
    }

    public static HttpClient getInstance() {
        return SingletonHolder.instance;
    }

    public void requestUrl(String url, final BaseMessageEvent event) {
        final OkHttpClient okHttpClient = createClient();
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(createHeaders());
        final Request request = requestBuilder.build();
        final Call mCall = okHttpClient.newCall(request);
        // enqueue returns at once. Callbacks run on an OkHttp worker thread, so the event is
        // posted from there, not from the caller's thread.
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure or cancellation, the event is posted with result and
                // success left as they were.
                notifyEvent();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // result and success are set only when the response is successful. Otherwise the
                    // response is closed and the event is posted unchanged, so subscribers must check
                    // success.
                    if (response.isSuccessful()) {
                        event.result = response.body().string();
                        event.success = true;
                    } else {
                        response.close();
                    }

                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                } catch (Exception e) {
                    // Reading the body can throw. In that case this call does not set success, and
                    // the event is still posted.
                    notifyEvent();
                }
            }

            private void notifyEvent() {
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
        });

    }
}
