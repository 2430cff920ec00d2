/*
 * Returns one shared GuzhengTuning instance, built once, whatever position is passed.
 */
package com.zenmerix.guzheng.tuningmodel;

public class TuningMapper {
    private static final Tuning GUZHENG = new GuzhengTuning();

    //只有古筝一种定弦
    public static Tuning getTuningFromPosition(int position) {
        return GUZHENG;
    }
}
