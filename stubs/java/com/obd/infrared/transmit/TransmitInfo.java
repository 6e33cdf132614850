/* Replacement for the com.obd.infrared library, written from this app's calls: sends through ConsumerIrManager. */
package com.obd.infrared.transmit;

/** A carrier frequency in Hz and a pattern of on/off durations in microseconds. */
public class TransmitInfo {
    public final int frequency;
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
