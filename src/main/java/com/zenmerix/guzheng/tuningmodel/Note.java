/*
 * Immutable note value whose text form decides equality: equals and hashCode both use toString, so
 * two notes are equal exactly when their sign, scientific name and octave print the same.
 */
package com.zenmerix.guzheng.tuningmodel;

/**
 * 一个音: 音名, 八度, 升号("#" 或 "").
 */
public class Note {
    private final NoteName name;
    private final int octave;
    private final String sign;

    public Note(NoteName name, int octave, String sign) {
        this.name = name;
        this.octave = octave;
        this.sign = sign;
    }

    public NoteName getName() {
        return name;
    }

    public int getOctave() {
        return octave;
    }

    public String getSign() {
        return sign;
    }

    //与 getGzBean 一样的写法, 如 "A3", "#F3"
    @Override
    public String toString() {
        return sign + name.getScientific() + octave;
    }

    @Override
    public boolean equals(Object o) {
        // Only other Note objects can be equal; a String with the same text is not.
        return o instanceof Note && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
