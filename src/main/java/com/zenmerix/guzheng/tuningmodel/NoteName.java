/*
 * Seven natural note letters, each carrying its semitone offset above C; getScientific returns the
 * constant's own name.
 */
package com.zenmerix.guzheng.tuningmodel;

public enum NoteName {
    C(0), D(2), E(4), F(5), G(7), A(9), B(11);

    private final int semitone;//距 C 的半音数

    NoteName(int semitone) {
        this.semitone = semitone;
    }

    public String getScientific() {
        return name();
    }

    public int getSemitone() {
        return semitone;
    }
}
