/*
 * Filled from the login reply JSON by field name; callers check that getCode() is 0 and getData()
 * is not null before reading the nested token, level, expiry and account ID.
 */
package com.zenmerix.guzheng.bean;

/*服务端登录 api/login/index，code 0 为成功*/
public class LoginNewBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;//之后请求头里的token
        private int level;//1 普通用户，其他为会员
        private String time;//会员到期时间（秒），普通用户为空
        private int id;//账号ID

        public String getToken() {
            return token;
        }

        public int getLevel() {
            return level;
        }

        public String getTime() {
            return time;
        }

        public int getId() {
            return id;
        }
    }
}
