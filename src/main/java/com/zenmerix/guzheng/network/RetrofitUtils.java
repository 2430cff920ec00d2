/*
 * Builds one Retrofit instance on first use and returns it on every later call, using the shared
 * OkHttp client, Gson conversion and RxJava 2 call adapters.
 */
package com.zenmerix.guzheng.network;

import com.zenmerix.guzheng.constant.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static Retrofit mRetrofit;

    //主机由DomainSwitchInterceptor按请求头domain替换
    public static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            // PORTAL_URL is read only here, so changing it after the first call has no effect; the
            // added slash is there because Retrofit requires a base URL ending in '/'.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.PORTAL_URL + "/")
                    .client(OkHttp3Utils.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
