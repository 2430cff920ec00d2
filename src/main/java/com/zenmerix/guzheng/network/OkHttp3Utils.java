/*
 * Holds the single OkHttpClient shared by the network layer, built on first use with timeouts from
 * Constant, a disk cache and a chain of interceptors. Application interceptors run in the order
 * they are added, so the host is switched before the token, logging and offline steps.
 * NetInterceptor runs only for requests that reach the network.
 */
package com.zenmerix.guzheng.network;

import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.manager.BaseApplication;
import com.zenmerix.guzheng.utils.SystemUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttp3Utils {

    private static OkHttpClient mOkHttpClient;

    /**
     * Both of these fields are set when the class loads, so BaseApplication's context must already
     * exist the first time this class is used. The cache holds 10 * 1024 * 1024 = 10485760 bytes
     * in a MyCache folder.
     */
    private static File cacheDirectory = new File(BaseApplication.getContext().getCacheDir().getAbsolutePath(), "MyCache");
    private static Cache cache= new Cache(cacheDirectory,10 * 1024 * 1024);

    static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    SystemUtil.print("#################message:"+message);
                }
            });

    public static OkHttpClient getOkHttpClient(){
        if (mOkHttpClient == null) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(Constant.CONNECT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(Constant.WRITE_TIME, TimeUnit.SECONDS)
                    .readTimeout(Constant.READ_TIME, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)//失败重试
                    .cache(cache) //缓存
                    .addInterceptor(new DomainSwitchInterceptor())
                    .addInterceptor(new TokenInterceptor())//公共请求类
                    .addInterceptor(loggingInterceptor)//打印拦截器
                    .addInterceptor(new NoNetInterceptor())//无网络拦截器
                    .addNetworkInterceptor(new NetInterceptor())//网络拦截器
                    .build();
        }
        return mOkHttpClient;
    }

    //取消请求
    public static void cancleRequest(){
        // Cancels every queued and running call; if the client was never built there is nothing to
        // cancel.
        if (mOkHttpClient != null){
            mOkHttpClient.dispatcher().cancelAll();
        }
    }

}
