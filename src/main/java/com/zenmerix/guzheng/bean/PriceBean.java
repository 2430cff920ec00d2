/*
 * Two-field reply read through getters; time arrives as a string, and the caller must parse it.
 */
package com.zenmerix.guzheng.bean;

/*门户返回的提示间隔，code 1 为成功，time 为秒*/
public class PriceBean {
    private int code;
    private String time;

    public int getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }
}
