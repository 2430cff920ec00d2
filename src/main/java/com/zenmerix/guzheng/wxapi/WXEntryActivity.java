/*
 * Receives WeChat SDK results. The activity hands its intent to the SDK handler, turns each
 * response into a MessageEvent on the default EventBus, then closes. A login response carries its
 * authorization code and type 2; any other response carries an empty code and type 1. The error
 * code is always sent as a string.
 */
package com.zenmerix.guzheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmerix.guzheng.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/*微信登录（和支付）的回调，结果交给MineFragment.eventMessage*/
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when an existing instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //2:登录(带授权code)  1:支付
        boolean login = resp instanceof SendAuth.Resp;
        EventBus.getDefault().post(new MessageEvent(String.valueOf(resp.errCode), login ? ((SendAuth.Resp) resp).code : "", login ? 2 : 1));
        // Finishing right after posting means the activity lives only for the length of the
        // callback.
        finish();
    }
}
