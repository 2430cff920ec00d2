/*
 * Immutable carrier for a WeChat login or payment result: the constructor sets state and code, and
 * receivers use loginType to tell the two kinds apart.
 */
package com.zenmerix.guzheng.bean;

/*微信登录/支付结果，由wxapi的两个Activity通过EventBus发出*/
public class MessageEvent {
    private String state;//微信的errCode，"0" 成功，"-2" 取消
    private String code;//登录时的授权code
    private int loginType;//2 登录，1 支付

    public MessageEvent(String state, String code, int loginType) {
        this.state = state;
        this.code = code;
        this.loginType = loginType;
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public int getLoginType() {
        return loginType;
    }
}
