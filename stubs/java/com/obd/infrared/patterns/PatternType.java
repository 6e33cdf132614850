/* Replacement for the com.obd.infrared library, written from this app's calls: sends through ConsumerIrManager. */
package com.obd.infrared.patterns;

public enum PatternType {
    Cycles, Intervals
}
