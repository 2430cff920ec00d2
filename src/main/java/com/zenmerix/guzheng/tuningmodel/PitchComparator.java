/*
 * Turns a detected frequency into a reading against the current tuning. It reads shared state from
 * TunerFragment: the reference pitch, the auto-mode flag and the selected string position. The
 * result is a PitchDifference for that one string, or for whichever string is nearest.
 */
package com.zenmerix.guzheng.tuningmodel;

import com.zenmerix.guzheng.fragment.TunerFragment;
import com.zenmerix.guzheng.tuning.NoteFrequencyCalculator;

public class PitchComparator {

    /**
     * 自动模式取定弦中最近的音, 否则取选中的那根弦; 偏差以音分计, 正数偏高.
     */
    public static PitchDifference retrieveNote(float pitch) {
        Note[] notes = TunerFragment.getCurrentTuning().getNotes();
        NoteFrequencyCalculator calculator = new NoteFrequencyCalculator(TunerFragment.getReferencePitch());

        int position = TunerFragment.getReferencePosition();
        // An out-of-range position falls through to the nearest-note search even when auto mode is
        // off.
        if (!TunerFragment.isAutoModeEnabled() && position >= 0 && position < notes.length) {
            Note note = notes[position];
            return new PitchDifference(note, cents(pitch, calculator.getFrequency(note)));
        }

        Note closest = null;
        // Starting at MAX_VALUE lets any finite deviation replace it. With an empty tuning,
        // closest stays null and the deviation stays MAX_VALUE.
        double deviation = Double.MAX_VALUE;
        for (Note note : notes) {
            double d = cents(pitch, calculator.getFrequency(note));
            if (Math.abs(d) < Math.abs(deviation)) {
                deviation = d;
                closest = note;
            }
        }
        return new PitchDifference(closest, deviation);
    }

    private static double cents(float pitch, float frequency) {
        // Example: 452 Hz against 440 Hz gives 1200·log2(452/440) ≈ 46.6 cents.
        return 1200 * Math.log(pitch / frequency) / Math.log(2);
    }
}
