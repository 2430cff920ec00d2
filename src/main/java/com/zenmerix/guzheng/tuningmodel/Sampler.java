/*
 * Reduces a batch of readings to one: the most frequent note, with the mean deviation of that
 * note's readings.
 */
package com.zenmerix.guzheng.tuningmodel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Sampler {

    /**
     * 出现最多的音(次数相同取先出现的), 偏差取该音各次读数的平均; 空表返回 null.
     */
    public static PitchDifference calculateAverageDifference(List<PitchDifference> samples) {
        // LinkedHashMap keeps first-seen order, so the strict > in the next loop lets the earlier
        // note win a tie.
        Map<Note, Integer> counts = new LinkedHashMap<>();
        for (PitchDifference sample : samples) {
            Integer count = counts.get(sample.closest);
            counts.put(sample.closest, count == null ? 1 : count + 1);
        }
        Note most = null;
        for (Map.Entry<Note, Integer> entry : counts.entrySet()) {
            if (most == null || entry.getValue() > counts.get(most)) {
                most = entry.getKey();
            }
        }
        if (most == null) {
            return null;
        }

        double sum = 0;
        for (PitchDifference sample : samples) {
            if (most.equals(sample.closest)) {
                sum += sample.deviation;
            }
        }
        // Example: readings A+3, A+5 and B-10 count A=2 and B=1, so the result is A at (3+5)/2 = 4
        // cents.
        return new PitchDifference(most, sum / counts.get(most));
    }
}
