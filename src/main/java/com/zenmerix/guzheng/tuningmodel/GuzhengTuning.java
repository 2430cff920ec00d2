/*
 * Builds the 21 open-string notes once in the constructor, and getNotes returns that same array.
 */
package com.zenmerix.guzheng.tuningmodel;

/**
 * 21 弦古筝, D 调五声音阶: D2 E2 #F2 A2 B2 ... D6.
 */
public class GuzhengTuning implements Tuning {
    private static final NoteName[] SCALE = {NoteName.D, NoteName.E, NoteName.F, NoteName.A, NoteName.B};

    private final Note[] notes = new Note[21];

    public GuzhengTuning() {
        for (int i = 0; i < notes.length; i++) {
            NoteName name = SCALE[i % 5];
            // i % 5 picks the scale step and i / 5 the octave offset: i = 2 gives #F2, i = 5 gives
            // D3 and i = 20 gives D6; only F gets the sharp sign.
            notes[i] = new Note(name, 2 + i / 5, name == NoteName.F ? "#" : "");
        }
    }

    @Override
    public Note[] getNotes() {
        return notes;
    }
}
