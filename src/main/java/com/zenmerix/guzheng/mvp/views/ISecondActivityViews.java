/*
 * Callbacks through which SecondActivityPersenter delivers the price and time results and the load
 * status.
 */
package com.zenmerix.guzheng.mvp.views;

import com.zenmerix.guzheng.bean.PriceNewBean;

public interface ISecondActivityViews extends BaseView {
    void onLoadSuccess();

    void onLoadFailed();

    void updateTime(String time);

    void updateMemberPrice(PriceNewBean priceBean);
}
