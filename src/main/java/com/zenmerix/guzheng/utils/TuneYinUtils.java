/*
 * Finds a note name in the guzheng tuning and returns the five string names centred on it.
 */
package com.zenmerix.guzheng.utils;

import com.zenmerix.guzheng.tuningmodel.Note;
import com.zenmerix.guzheng.tuningmodel.TuningMapper;

public class TuneYinUtils {

    /**
     * 古筝定弦中该音下面两根弦, 该音, 上面两根弦; 超出两端为 "". 不在定弦中的音只返回它自己(居中).
     */
    public static String[] getYin(String name) {
        Note[] notes = TuningMapper.getTuningFromPosition(0).getNotes();
        // The centre slot is filled before the search, so a name not found in the tuning still
        // comes back in the middle.
        String[] yin = {"", "", name == null ? "" : name, "", ""};
        for (int i = 0; i < notes.length; i++) {
            if (notes[i].toString().equals(name)) {
                for (int j = -2; j <= 2; j++) {
                    int k = i + j;
                    // Example: a match at index 0 gives {"", "", n0, n1, n2}; the break keeps the
                    // first match if a name repeats.
                    yin[j + 2] = k >= 0 && k < notes.length ? notes[k].toString() : "";
                }
                break;
            }
        }
        return yin;
    }
}
