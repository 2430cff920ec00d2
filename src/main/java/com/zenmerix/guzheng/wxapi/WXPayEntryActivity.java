package com.zenmerix.guzheng.wxapi;

/*微信支付的回调，微信按这个类名找它；结果同样交给MineFragment.eventMessage*/
public class WXPayEntryActivity extends WXEntryActivity {
}
