/*
 * Points each outgoing request at one of two base hosts, chosen by the request's domain header. A
 * domain value of exactly 1 selects SERVICE_URL; any other value, or no header at all, selects
 * PORTAL_URL.
 */
package com.zenmerix.guzheng.network;

import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.utils.SystemUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainSwitchInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(buildRequest(chain));
    }

    public Request buildRequest(Chain chain){
        Request oldRequest = chain.request();
        HttpUrl oldUrl = oldRequest.url();
        String header_domain = oldRequest.header("domain");

        //获取新的域名
        String newBaseUrl = "";
        SystemUtil.print("###########domain:"+header_domain);
        if (header_domain!=null&&header_domain.equals("1")){
            newBaseUrl = Constant.SERVICE_URL;
        }else {
            newBaseUrl = Constant.PORTAL_URL;
        }

        // Only the scheme, host and port come from the base URL, so api/login/index keeps its path
        // and query when it moves to the new host. The base URL must parse as an HTTP URL, because
        // HttpUrl.parse returns null otherwise.
        if (newBaseUrl.length()>0){//替换新域名
            HttpUrl formatUrl = HttpUrl.parse(newBaseUrl);
            HttpUrl pathUrl = oldUrl.newBuilder().scheme(formatUrl.scheme())
                    .host(formatUrl.host()).port(formatUrl.port()).build();
            Request.Builder builder = oldRequest.newBuilder();
            builder.url(pathUrl);
            return builder.build();
        }else {
            return oldRequest;
        }
    }
}
