/* Replacement for the com.obd.infrared library, written from this app's calls: sends through ConsumerIrManager. */
package com.obd.infrared.patterns;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

/** Gives the transmitter what ConsumerIrManager takes: the frequency and microseconds. */
public class PatternAdapter {
    /** Every transmitter here is ConsumerIrManager, so the type changes nothing. */
    public PatternAdapter(TransmitterType transmitterType) {
    }

    public TransmitInfo createTransmitInfo(PatternConverter patternConverter) {
        return new TransmitInfo(patternConverter.frequency, patternConverter.microseconds);
    }
}
