/*
 * Callbacks a main screen implements so its presenter can push login, avatar, payment, price,
 * token and union-id results to it. It also receives a success or failure signal for each load.
 */
package com.zenmerix.guzheng.mvp.views;

import android.graphics.Bitmap;

import com.zenmerix.guzheng.bean.PayBean;
import com.zenmerix.guzheng.bean.WXBean;

public interface IMainActivityViews extends BaseView {
    void loginFailed();

    void updateWXName(String nickname);

    void updateHeaderImg(Bitmap bitmap);

    void updatePay(PayBean.Data data);

    void updateWXLoginInfo(WXBean wxBean);

    void updatePayState(String string);

    void updateNetToken(String domain, String primary, String primary1, String token, String domain1, String token1);

    void updatePrice(String memberNewPrice, String memberPrice);

    void updateUnion(String unionid);

    void onLoadSuccess();

    void onLoadFailed();
}
