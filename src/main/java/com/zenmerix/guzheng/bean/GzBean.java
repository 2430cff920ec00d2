/*
 * Holds the display data of one guzheng string, set once in the constructor and read through
 * getters; there are no setters.
 */
package com.zenmerix.guzheng.bean;

/**
 * 古筝的一根弦: 弦的颜色, 调, 简谱音, 八度点(正数在下, 负数在上), 音名(如 "#F3").
 */
public class GzBean {
    private String lineColor;
    private String diao;
    private String number;
    private int count;
    private String cd;

    public GzBean(String lineColor, String diao, String number, int count, String cd) {
        this.lineColor = lineColor;
        this.diao = diao;
        this.number = number;
        this.count = count;
        this.cd = cd;
    }

    public String getLineColor() {
        return lineColor;
    }

    public String getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }

    public String getCd() {
        return cd;
    }
}
