/*
 * Exposes one static method per server call, and each turns a NetService Flowable into a running
 * subscription. The service is created once from getRetrofit when the class loads. Every method
 * goes through setSubscribe, which applies the shared scheduler transform and subscribes the given
 * CommonSubscriber.
 */
package com.zenmerix.guzheng.network;

import com.zenmerix.guzheng.bean.LoginNewBean;
import com.zenmerix.guzheng.bean.MemberState;
import com.zenmerix.guzheng.bean.PayBean;
import com.zenmerix.guzheng.bean.PriceBean;
import com.zenmerix.guzheng.bean.PriceNewBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NetWorks extends RetrofitUtils {

    protected static final UrlManager.NetService service =
            getRetrofit().create(UrlManager.NetService.class);

    public static Disposable getLoginDetail(CommonSubscriber<LoginNewBean> subscriber,
                                            HashMap<String, String> params) {
        return setSubscribe(service.getLoginDetail(params), subscriber);
    }

    public static Disposable getPay(CommonSubscriber<PayBean> subscriber,
                                    HashMap<String, String> params) {
        return setSubscribe(service.getPay(params), subscriber);
    }

    public static Disposable getMemberPrice(CommonSubscriber<PriceNewBean> subscriber,
                                         HashMap<String, String> params) {
        return setSubscribe(service.getMemberPrice(params), subscriber);
    }

    public static Disposable updateMemberState(CommonSubscriber<MemberState> subscriber) {
        return setSubscribe(service.updateMemberState(), subscriber);
    }

    public static Disposable getTime(CommonSubscriber<PriceBean> subscriber) {
        return setSubscribe(service.getTime(), subscriber);
    }

    /**
     * subscribeWith returns its own argument, so the Disposable given back is the same subscriber
     * that receives the callbacks, and disposing it stops them.
     */
    public static <T> Disposable setSubscribe(Flowable<T> observable, CommonSubscriber<T> subscriber) {
        return observable
                .compose(RxUtils.applyFSchedulers())
                .subscribeWith(subscriber);
    }
}
