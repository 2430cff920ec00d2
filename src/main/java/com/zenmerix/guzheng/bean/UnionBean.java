package com.zenmerix.guzheng.bean;

/*门户 send_url 的返回*/
public class UnionBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
