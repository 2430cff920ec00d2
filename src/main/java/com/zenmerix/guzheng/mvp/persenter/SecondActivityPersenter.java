/*
 * Loads the member price and the current time for the second screen and reports each result to its
 * view. Each method builds an Rx subscription through NetWorks and hands it to addSubscribe, so
 * the base presenter holds it. The callbacks then call updateMemberPrice or updateTime, call
 * onLoadFailed on a bad code or an error, and call onLoadSuccess when the stream ends.
 */
package com.zenmerix.guzheng.mvp.persenter;

import android.content.Context;

import com.zenmerix.guzheng.bean.PriceBean;
import com.zenmerix.guzheng.bean.PriceNewBean;
import com.zenmerix.guzheng.mvp.model.SecondActivityModel;
import com.zenmerix.guzheng.mvp.views.ISecondActivityViews;
import com.zenmerix.guzheng.network.CommonSubscriber;
import com.zenmerix.guzheng.network.NetWorks;

import java.util.HashMap;

public class SecondActivityPersenter extends BasePresenter<ISecondActivityViews> {
    private Context mContext;
    private SecondActivityModel model;
    private ISecondActivityViews views;

    public SecondActivityPersenter(Context context, ISecondActivityViews views){
        this.mContext = context;
        this.views = views;
        model = new SecondActivityModel();
    }

    public void getPrice() {
        HashMap<String, String> params = new HashMap<>();
        // Sent as the only query parameter, with the level fixed at 13 on every call.
        params.put("level_id","13");

        addSubscribe(NetWorks.getMemberPrice(new CommonSubscriber<PriceNewBean>() {
            @Override
            public void onComplete() {
                // Runs only when the stream ends without error, after onNext has already called
                // either the update or the failure callback.
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PriceNewBean priceBean) {
                // The price endpoint signals success with code 0; a null bean or any other code
                // goes to onLoadFailed.
                if (priceBean!=null&&priceBean.getCode()==0) {
                    views.updateMemberPrice(priceBean);
                }else {
                    views.onLoadFailed();
                }
            }
        },params));
    }

    public void getTime() {

        addSubscribe(NetWorks.getTime(new CommonSubscriber<PriceBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PriceBean priceBean) {
                // Unlike getPrice, this endpoint counts code 1 as success, and only then is the
                // time string passed on.
                if (priceBean!=null&&priceBean.getCode()==1) {
                    views.updateTime(priceBean.getTime());
                }else {
                    views.onLoadFailed();
                }
            }
        }));
    }
}
