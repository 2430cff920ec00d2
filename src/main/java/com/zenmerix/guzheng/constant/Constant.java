package com.zenmerix.guzheng.constant;

/**
 * Preference keys, shared flags and the servers' addresses. The base addresses are settings: the
 * system properties guzheng.service, guzheng.portal and guzheng.wxapi, or an assignment, point a run
 * at another machine.
 */
public class Constant {
    //服务端、门户和微信接口的地址
    public static String SERVICE_URL = System.getProperty("guzheng.service", "https://service.example");
    public static String PORTAL_URL = System.getProperty("guzheng.portal", "https://www.portal.example");
    public static String WX_API_URL = System.getProperty("guzheng.wxapi", "https://api.weixin.qq.com");

    //网页
    public static final String TYJC = "http://www.portal.example/guzheng/tyjc.html";//调音教程
    public static final String zhuXiao = "http://www.portal.example/guzheng/zhuxiao.html";//账号注销
    public static final String YSZC = "http://www.portal.example/guzheng/yszc.html";//隐私政策
    public static final String HYXY = "http://www.portal.example/guzheng/hyxy.html";//会员服务协议

    //SharedPreferences 的 key
    public static final String NETTOKEN = "net_token";
    public static final String QQTOKEN = "qq_token";
    public static final String EXPIRESIN = "expires_in";
    public static final String OPENID = "open_id";
    public static final String LOGINTYPE = "login_type";
    public static final String PERMISSION_REFUSE = "permission_refuse";
    public static final String AUTO = "auto";
    public static final String isTune = "is_tune";
    public static final String rate_type = "rate_type";

    public static boolean isMember = false;//是否会员
    public static boolean isZx = false;//是否注销了账号
    public static String payTitle = "会员";
    public static String AUTOTXT = "";

    //网络超时（秒）
    public static final int CONNECT_TIME = 15;
    public static final int WRITE_TIME = 15;
    public static final int READ_TIME = 15;
}
