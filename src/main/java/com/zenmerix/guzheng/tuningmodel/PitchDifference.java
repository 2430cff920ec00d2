/*
 * Immutable pair of a matched note and its cent deviation. PitchComparator produces it; Sampler,
 * TunerView and NoteUtil consume it.
 */
package com.zenmerix.guzheng.tuningmodel;

/**
 * 一次读数: 最近的音, 和与它相差的音分.
 */
public class PitchDifference {
    public final Note closest;
    public final double deviation;

    public PitchDifference(Note closest, double deviation) {
        this.closest = closest;
        this.deviation = deviation;
    }
}
