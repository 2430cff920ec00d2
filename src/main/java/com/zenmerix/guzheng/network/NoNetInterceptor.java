/*
 * Application interceptor that acts when the device is offline. It forces each request to be
 * answered from the OkHttp cache, and it marks the response as usable only from cache and stale
 * for up to 3600 seconds. Requests made while online pass through unchanged.
 */
package com.zenmerix.guzheng.network;

import android.util.Log;

import com.zenmerix.guzheng.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NoNetInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Log.i("","###########NoNetInterceptor");
        Request request = chain.request();

        if (!NetWorkUtils.isConnected()) {
            // FORCE_CACHE forbids the network, so when no cached copy exists OkHttp returns a
            // failure response and never sends the request.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Log.i("","###########无网络设置_common");
            return chain.proceed(request).newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 3600)
                    .removeHeader("Pragma")
                    .build();
        }
        return chain.proceed(request);
    }
}
