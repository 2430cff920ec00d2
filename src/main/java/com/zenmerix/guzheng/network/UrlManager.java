/*
 * Declares the Retrofit service whose methods map to server endpoints, and each method returns a
 * Flowable. Methods with the domain:1 header go to the service host through
 * DomainSwitchInterceptor. getTime and getToken carry no domain header, so they go to the portal
 * host.
 */
package com.zenmerix.guzheng.network;

import com.zenmerix.guzheng.bean.LoginNewBean;
import com.zenmerix.guzheng.bean.MemberState;
import com.zenmerix.guzheng.bean.PayBean;
import com.zenmerix.guzheng.bean.PriceBean;
import com.zenmerix.guzheng.bean.PriceNewBean;
import com.zenmerix.guzheng.bean.UnionBean;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/*服务端接口*/
public class UrlManager {
    /**
     * Sent as the cache header on getToken, which NetInterceptor turns into max-age=5, a
     * five-second cache.
     */
    private static final int cacheTime = 5;

    public interface NetService {

        //获取用户信息
        @Headers("domain:1")//指定替换域名
        @GET("api/login/index")
        Flowable<LoginNewBean> getLoginDetail(@QueryMap HashMap<String, String> params);

        //获取等级价格
        @Headers("domain:1")
        @GET("api/user/level_info_new")
        Flowable<PriceNewBean> getMemberPrice(@QueryMap HashMap<String, String> params);

        //更新会员状态
        @Headers("domain:1")
        @GET("api/user/user_info")
        Flowable<MemberState> updateMemberState();

        //获取当前时间
        @GET("source/plugin/jnpar_pay/qianshutuna.php")
        Flowable<PriceBean> getTime();

        //付款（或生成订单）
        @Headers("domain:1")
        @POST("api/order/add")
        Flowable<PayBean> getPay(@QueryMap HashMap<String, String> params);

        //获取uuid
        @Headers("cache:"+cacheTime)
        @GET("plugin.php?id=xinxiu_network:extend&action=send_url&url=http://www.portal.example/")
        Flowable<UnionBean> getToken(@Query("token") String token);


    }

}
