/*
 * Callbacks from the mine page to its host: membership, payment popup, cancellation and logout.
 */
package com.zenmerix.guzheng.interfaces;

/**
 * 我的页面回调给主界面
 */
public interface MineLisenter {
    void updateMember(boolean isMember);

    void startPayPop();

    /**
     * @param type 0:登录取消或被拒  1:支付取消或失败
     */
    void cancleLoginOrPay(int type);

    void exitLogin();
}
