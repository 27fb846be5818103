/*
 * Builds HTTP requests, sends them over one shared OkHttpClient and returns the results on the
 * main thread. get() or post() starts a RequestBuilder, which collects a URL, parameters and
 * headers. build() turns these into an OkHttp Request held by a RequestCall, and execute()
 * enqueues it. On an OkHttp worker thread the whole body is read, and then either onResponse or
 * onError is posted through a single main-thread Handler that is created lazily.
 */
package com.zaldanor.umrge01.Http;

import android.os.Handler;
import android.os.Looper;

import com.zaldanor.umrge01.Http.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small request builder over the one OkHttpClient the application hands in: GET with the params
 * in the query string, POST as a url-encoded form. Requests run asynchronously; the callback is
 * called on the main thread, onResponse only for a 2xx reply.
 */
public class OkHttpUtils {

    /**
     * Must be set through initClient before any execute, because execute dereferences it.
     */
    private static OkHttpClient client;
    /**
     * Created on first use by post and then shared by every callback that follows.
     */
    private static Handler mainHandler;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        /**
         * These maps keep insertion order, so parameters reach the query string or form in the
         * order they were added. Adding a key again replaces its value but keeps its first
         * position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder();
            for (Map.Entry<String, String> h : headers.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    // a null value is left out of the form
                    if (p.getValue() != null) form.add(p.getKey(), p.getValue());
                }
                builder.url(url).post(form.build());
            } else {
                // HttpUrl.get throws IllegalArgumentException on a URL it cannot parse.
                // addQueryParameter percent-encodes names and values, so params must be passed
                // unencoded.
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    if (p.getValue() != null) u.addQueryParameter(p.getKey(), p.getValue());
                }
                builder.url(u.build()).get();
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            // enqueue returns at once. Both callbacks below run on an OkHttp thread, not on the
            // caller's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(call, e, callback);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    final String body;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        deliverError(call, e, callback);
                        return;
                    } finally {
                        // Closing in finally frees the connection even when reading failed. The
                        // status code and isSuccessful can still be read afterwards.
                        response.close();
                    }
                    // A non-2xx reply is turned into an error. For example, a 404 reply reaches
                    // onError with 404 and the body in the message and never reaches onResponse.
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("request failed , reponse's code is : "
                                + response.code() + " , body : " + body), callback);
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The id argument is 0 for every request.
                            callback.onResponse(body, 0);
                        }
                    });
                }
            });
        }
    }

    private static void deliverError(final Call call, final IOException error, final StringCallback callback) {
        // callers read e.getMessage() without a null check
        final IOException e = error.getMessage() == null ? new IOException(error.toString(), error) : error;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    /**
     * Synchronized because failures and replies from several OkHttp threads can arrive at the same
     * moment. Without the lock, two Handlers could be created.
     */
    private static synchronized void post(Runnable r) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }
}
