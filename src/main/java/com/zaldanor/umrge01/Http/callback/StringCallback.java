package com.zaldanor.umrge01.Http.callback;

import okhttp3.Call;

/**
 * Receives the outcome of a request made through OkHttpUtils, on the main thread: the body of a
 * 2xx reply as text, or the failure (any other status, or no reply at all).
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
