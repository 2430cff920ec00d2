/*
 * Runs as a network interceptor while the device is online. It rewrites each response's caching
 * headers so the OkHttp cache keeps the response for the number of seconds in the request's cache
 * header. When the device is offline, responses pass through unchanged.
 */
package com.zenmerix.guzheng.network;

import android.util.Log;

import com.zenmerix.guzheng.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.i("","###########NetInterceptor");
        Request originalRequest = chain.request();

        if (NetWorkUtils.isConnected()) {
            int maxAge = 0;//最大有效期
            String cacheTime = originalRequest.header("cache");
            Log.i("","#######cacheTime:"+cacheTime);
            // A missing header means no caching. A value that does not parse leaves maxAge at 0,
            // so cache:5 gives max-age=5 and cache:x gives max-age=0.
            if (cacheTime==null){
                cacheTime = "0";
            }
            //当网络请求时，在设置缓存时间的设置
            try {
                 maxAge = Integer.parseInt(cacheTime);

            }catch (Exception e){
                Log.i("","#######cacheTime "+"时间设置不对");
            }

            return chain.proceed(originalRequest).newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        }else {
            return chain.proceed(originalRequest);
        }
    }
}
