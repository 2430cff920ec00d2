package com.zenmerix.guzheng.interfaces;

import com.zenmerix.guzheng.tuningmodel.PitchDifference;

import java.util.HashMap;

/**
 * TunerView 把每次的读数交给调音页.
 */
public interface TunerLisenter {

    void updateName(String name);

    //type: 0 音准, 1 不准, 2 没有读数
    void updatePosition(int xPos, int yPos, int type, String tag, PitchDifference pitchDifference);

    //音高(Hz) -> 音名
    void updateMap(HashMap<Float, String> map);
}
