/*
 * Price reply; after checking for code 0, callers read the nested money and title, both kept as
 * the strings the server sent.
 */
package com.zenmerix.guzheng.bean;

/*会员价格 api/user/level_info_new，code 0 为成功*/
public class PriceNewBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String money;//价格（元）
        private String title;//会员名称，也是订单的body

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }
    }
}
