/*
 * Builds a string of lowercase letters and digits, picked uniformly with a new java.util.Random on
 * each call.
 */
package com.zenmerix.guzheng.utils;

import java.util.Random;

public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    //16位随机字符串
    public static String getRandom() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // nextInt(36) returns 0 to 35, which is always a valid index into CHARS.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
