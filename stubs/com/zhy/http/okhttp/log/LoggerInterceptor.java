// Stand-in for com.zhy.http.okhttp.log.LoggerInterceptor (okhttputils): logs each request and its textual response under a tag.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        MediaType type = response.body() == null ? null : response.body().contentType();
        boolean text = type != null && ("text".equals(type.type()) || type.subtype().contains("json") || type.subtype().contains("xml"));
        // Text bodies up to one megabyte are always logged; the library's one-argument constructor
        // logs no response body.
        Log.d(tag, response.code() + " " + request.url() + (text ? "\n" + response.peekBody(1024 * 1024).string() : ""));
        return response;
    }
}
