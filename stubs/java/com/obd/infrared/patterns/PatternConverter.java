/* Replacement for the com.obd.infrared library, written from this app's calls: sends through ConsumerIrManager. */
package com.obd.infrared.patterns;

/** Holds a pattern in microseconds: counts of carrier cycles are converted for the frequency. */
public class PatternConverter {
    final int frequency;
    final int[] microseconds;

    public PatternConverter(PatternType type, int frequency, int... pattern) {
        this.frequency = frequency;
        microseconds = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            microseconds[i] = type == PatternType.Cycles ? (int) (pattern[i] * 1000000L / frequency) : pattern[i];
        }
    }
}
