/*
 * Converts a Note to a frequency in hertz from one reference pitch, fixed at construction.
 */
package com.zenmerix.guzheng.tuning;

import com.zenmerix.guzheng.tuningmodel.Note;

/**
 * 十二平均律, A4 = referencePitch.
 */
public class NoteFrequencyCalculator {
    private final float referencePitch;

    public NoteFrequencyCalculator(float referencePitch) {
        this.referencePitch = referencePitch;
    }

    public float getFrequency(Note note) {
        //与 A4 相差的半音数 (MIDI 编号 A4 = 69)
        int midi = (note.getOctave() + 1) * 12 + note.getName().getSemitone() + ("#".equals(note.getSign()) ? 1 : 0);
        // Every 12 steps doubles the result: with 440 as the reference, 81 gives 440 × 2 = 880,
        // and 57 gives 220.
        return (float) (referencePitch * Math.pow(2, (midi - 69) / 12.0));
    }
}
