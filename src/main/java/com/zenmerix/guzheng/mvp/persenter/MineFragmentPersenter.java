/*
 * Runs the mine page's network work and reports every outcome to an IMineFragmentViews. WeChat
 * calls (code to access token, then user info with avatar download) run as blocking OkHttp
 * requests inside Flowable.fromCallable on a private client. Server calls (login, order, member
 * state) go through NetWorks. Each request is wrapped in a ViewSubscriber, so any error ends in
 * onLoadFailed and completion in onLoadSuccess, and each subscription joins the base
 * CompositeDisposable. The access_token and openid that getWeiXinUserInfo takes are the ones
 * WXBean carries, and the unionid given to updateUnion is what getNetToken takes.
 */
package com.zenmerix.guzheng.mvp.persenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmerix.guzheng.bean.LoginNewBean;
import com.zenmerix.guzheng.bean.MemberState;
import com.zenmerix.guzheng.bean.PayBean;
import com.zenmerix.guzheng.bean.WXBean;
import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.mvp.views.IMineFragmentViews;
import com.zenmerix.guzheng.network.CommonSubscriber;
import com.zenmerix.guzheng.network.NetWorks;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MineFragmentPersenter extends BasePresenter<IMineFragmentViews> {
    /**
     * Sent as the appid and secret query parameters of the access-token call.
     */
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";

    private Context mContext;
    private IMineFragmentViews views;
    //微信接口不能走OkHttp3Utils：它的DomainSwitchInterceptor会换掉域名
    private OkHttpClient wxClient = new OkHttpClient.Builder()
            .connectTimeout(Constant.CONNECT_TIME, TimeUnit.SECONDS)
            .readTimeout(Constant.READ_TIME, TimeUnit.SECONDS)
            .build();
    private Gson gson = new Gson();

    public MineFragmentPersenter(Context context, IMineFragmentViews views) {
        this.mContext = context;
        this.views = views;
    }

    /**
     * 用微信登录的code换access_token
     */
    public void getWeiXinInfo(Context context, final String code) {
        // The callable runs wxGet synchronously; an IOException thrown there, including one for a
        // non-zero errcode, becomes an error of the Flowable and so reaches onLoadFailed.
        addSubscribe(NetWorks.setSubscribe(Flowable.fromCallable(new Callable<WXBean>() {
            @Override
            public WXBean call() throws Exception {
                return gson.fromJson(wxGet("/sns/oauth2/access_token", "appid", APP_ID, "secret", APP_SECRET,
                        "code", code, "grant_type", "authorization_code"), WXBean.class);
            }
        }), new ViewSubscriber<WXBean>() {
            @Override
            public void onNext(WXBean bean) {
                views.updateWXLoginInfo(bean);
            }
        }));
    }

    public void getWeiXinUserInfo(Context context, String token, String openid) {
        userInfo(token, openid, null);
    }

    //缓存在OPENID下的是unionid，直接交给updateUnion
    public void getWeiXinUserInfoFromCache(Context context, String token, String openId) {
        userInfo(token, openId, openId);
    }

    /**
     * 微信用户信息：名字，头像，然后unionid
     */
    private void userInfo(final String token, final String openid, final String unionid) {
        addSubscribe(NetWorks.setSubscribe(Flowable.fromCallable(new Callable<WXUser>() {
            @Override
            public WXUser call() throws Exception {
                WXUser user = gson.fromJson(wxGet("/sns/userinfo", "access_token", token, "openid", openid), WXUser.class);
                // The avatar is fetched in the same background callable; a failed download leaves
                // head null rather than failing the whole call.
                user.head = download(user.headimgurl);
                // A non-null unionid argument replaces whatever the user-info reply returned; this
                // is how the cached path passes its stored value through.
                if (unionid != null) {
                    user.unionid = unionid;
                }
                return user;
            }
        }), new ViewSubscriber<WXUser>() {
            @Override
            public void onNext(WXUser user) {
                views.updateWXName(user.nickname);
                if (user.head != null) {
                    views.updateHeaderImg(user.head);
                }
                // updateUnion is called even when the reply had no unionid and none was passed in;
                // in that case it receives null.
                views.updateUnion(user.unionid);
            }
        }));
    }

    /**
     * 服务端登录，取netToken
     */
    public void getNetToken(String unionid, String uname) {
        HashMap<String, String> params = new HashMap<>();
        params.put("unionid", unionid);
        params.put("uname", uname);
        addSubscribe(NetWorks.getLoginDetail(new ViewSubscriber<LoginNewBean>() {
            @Override
            public void onNext(LoginNewBean bean) {
                // Success needs code 0 and a data object; anything else, including a null body,
                // goes to onLoadFailed with no details. getPay and updateMemberState below follow
                // the same rule.
                if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                    LoginNewBean.Data data = bean.getData();
                    views.updateNetToken(data.getToken(), data.getLevel(), data.getTime(), data.getId());
                } else {
                    views.onLoadFailed();
                }
            }
        }, params));
    }

    /**
     * 下单，返回微信支付参数
     */
    public void getPay(String payType, String payWay, String body) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_type", payType);
        params.put("pay_way", payWay);
        params.put("body", body);
        addSubscribe(NetWorks.getPay(new ViewSubscriber<PayBean>() {
            @Override
            public void onNext(PayBean bean) {
                if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                    views.updatePay(bean.getData());
                } else {
                    views.onLoadFailed();
                }
            }
        }, params));
    }

    /**
     * 支付后查询会员状态
     */
    public void updateMemberState() {
        addSubscribe(NetWorks.updateMemberState(new ViewSubscriber<MemberState>() {
            @Override
            public void onNext(MemberState bean) {
                if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                    views.updateMemberState(bean.getData());
                } else {
                    views.onLoadFailed();
                }
            }
        }));
    }

    //微信接口GET，errcode不为0算失败
    private JsonObject wxGet(String path, String... query) throws IOException {
        HttpUrl.Builder url = HttpUrl.get(Constant.WX_API_URL + path).newBuilder();
        // Arguments are read as name/value pairs: eight strings give four parameters, and an odd
        // last string is ignored.
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        // try-with-resources closes the response on every path, including the throws below.
        try (Response response = wxClient.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("微信接口 " + response.code());
            }
            JsonObject json = gson.fromJson(response.body().string(), JsonObject.class);
            // An empty body parses to null, and an errcode other than 0 marks a failed call even
            // when the HTTP status was successful; both become IOException.
            if (json == null || (json.has("errcode") && json.get("errcode").getAsInt() != 0)) {
                throw new IOException("微信接口出错 " + json);
            }
            return json;
        }
    }

    //下载头像，失败时返回null
    private Bitmap download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (Response response = wxClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // decodeStream returns null for bytes it cannot decode, so that case also yields null.
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    //失败都走onLoadFailed，完成走onLoadSuccess
    private abstract class ViewSubscriber<T> extends CommonSubscriber<T> {
        /**
         * ViewSubscriber is an inner, non-static class, so these overrides reach this presenter's
         * views; subclasses supply only onNext.
         */
        @Override
        public void onComplete() {
            views.onLoadSuccess();
        }

        @Override
        public void onError(Throwable e) {
            views.onLoadFailed();
        }
    }

    //微信 sns/userinfo 的返回
    private static class WXUser {
        /**
         * Gson fills nickname, headimgurl and unionid by key; head is transient, so Gson skips it,
         * and userInfo sets it after the download.
         */
        String nickname;
        String headimgurl;
        String unionid;
        transient Bitmap head;
    }
}
