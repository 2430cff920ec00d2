package com.zenmerix.guzheng.mvp.views;

import android.graphics.Bitmap;

import com.zenmerix.guzheng.bean.MemberState;
import com.zenmerix.guzheng.bean.PayBean;
import com.zenmerix.guzheng.bean.WXBean;

public interface IMineFragmentViews extends BaseView {


    void updateWXName(String s);

    void updateHeaderImg(Bitmap bitmap);

    void updatePay(PayBean.Data body);

    void updateWXLoginInfo(WXBean wxBean);

    void updateMemberState(MemberState.Data body);

    void onLoadSuccess();

    void onLoadFailed();

    void updateNetToken(String domain, int primary, String domain1, int primary1);

    void updateUnion(String url);
}
