/*
 * Callbacks for the mine screen, through which its presenter pushes login details, avatar,
 * payment, member state, token and union id. It also signals when a load succeeds or fails.
 */
package com.zenmerix.guzheng.mvp.views;

import android.graphics.Bitmap;

import com.zenmerix.guzheng.bean.MemberState;
import com.zenmerix.guzheng.bean.PayBean;
import com.zenmerix.guzheng.bean.WXBean;

public interface IMineFragmentViews extends BaseView {


    void updateWXName(String nickname);

    void updateHeaderImg(Bitmap bitmap);

    void updatePay(PayBean.Data data);

    void updateWXLoginInfo(WXBean wxBean);

    void updateMemberState(MemberState.Data data);

    void onLoadSuccess();

    void onLoadFailed();

    void updateNetToken(String netToken, int level, String shortTime, int id);

    void updateUnion(String unionid);
}
