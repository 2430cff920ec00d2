/*
 * Reply of the member-info call; only code and the nested level are read, and a missing data
 * object leaves getData() null.
 */
package com.zenmerix.guzheng.bean;

/*会员状态 api/user/user_info，level 1 为普通用户*/
public class MemberState {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int level;

        public int getLevel() {
            return level;
        }
    }
}
