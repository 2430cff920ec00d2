/*
 * Checks a reading's matched note against the current tuning's strings using equals. It returns
 * false for a null reading or a null note.
 */
package com.zenmerix.guzheng.utils;

import com.zenmerix.guzheng.fragment.TunerFragment;
import com.zenmerix.guzheng.tuningmodel.Note;
import com.zenmerix.guzheng.tuningmodel.PitchDifference;

public class NoteUtil {

    //该读数的音是否是当前定弦中的一根弦
    public static boolean isContains(PitchDifference difference) {
        if (difference == null || difference.closest == null) {
            return false;
        }
        for (Note note : TunerFragment.getCurrentTuning().getNotes()) {
            if (note.equals(difference.closest)) {
                return true;
            }
        }
        return false;
    }
}
