/*
 * Reads the saved server token from preferences on every request, so a token saved or cleared
 * takes effect on the next call without rebuilding the client.
 */
package com.zenmerix.guzheng.network;

import android.text.TextUtils;

import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.manager.BaseApplication;
import com.zenmerix.guzheng.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/*登录后给每个请求加上请求头token*/
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SharedPreferencesUtils.getStringData(BaseApplication.getContext(), Constant.NETTOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            // header replaces any existing token header; with an empty or missing token the
            // request goes out unchanged.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
