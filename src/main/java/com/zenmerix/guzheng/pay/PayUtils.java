/*
 * Holds one WeChat API handle in static state. getInstance creates and registers it for the given
 * activity, and pay turns a server order into a PayReq and sends it. getInstance must run before
 * pay, since pay returns silently while api is null.
 */
package com.zenmerix.guzheng.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmerix.guzheng.bean.PayBean;

/*把服务端的订单交给微信支付，结果回到WXPayEntryActivity*/
public class PayUtils {
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static PayUtils payUtils;
    private static IWXAPI api;
    public static PayReq payReq;//最近一次发给微信的支付请求

    //每次用当前的activity注册，不留旧的context
    public static PayUtils getInstance(Activity activity) {
        if (payUtils == null) {
            payUtils = new PayUtils();
        }
        api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
        return payUtils;
    }

    /**
     * @param type 1:微信支付
     */
    public static void pay(int type, PayBean.Data data) {
        // Only type 1 is handled; any other type, or a null order, returns without sending
        // anything.
        if (type != 1 || data == null || api == null) {
            return;
        }
        // Each call stores a new request in payReq, replacing the previous one.
        payReq = new PayReq();
        payReq.appId = data.getAppid();
        payReq.partnerId = data.getPartnerid();
        payReq.prepayId = data.getPrepayid();
        payReq.packageValue = data.getPackageValue();
        payReq.nonceStr = data.getNoncestr();
        payReq.timeStamp = data.getTimestamp();
        payReq.sign = data.getSign();
        api.sendReq(payReq);
    }
}
