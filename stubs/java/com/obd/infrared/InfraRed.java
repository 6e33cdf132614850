/* Replacement for the com.obd.infrared library, written from this app's calls: sends through ConsumerIrManager. */
package com.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class InfraRed {
    private final ConsumerIrManager consumerIrManager;
    private TransmitterType transmitterType = TransmitterType.Undefined;

    public InfraRed(Context context) {
        consumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    /** Actual when the device has an IR emitter, Undefined otherwise. */
    public TransmitterType detect() {
        if (consumerIrManager != null && consumerIrManager.hasIrEmitter())
            return TransmitterType.Actual;
        return TransmitterType.Undefined;
    }

    public void createTransmitter(TransmitterType transmitterType) {
        this.transmitterType = transmitterType;
    }

    /** Sends the pattern (microseconds) at its carrier frequency; without an emitter nothing is sent. */
    public void transmit(TransmitInfo transmitInfo) {
        if (transmitterType == TransmitterType.Actual)
            consumerIrManager.transmit(transmitInfo.frequency, transmitInfo.pattern);
    }

    /** ConsumerIrManager needs no session, so sending works with or without start(). */
    public void start() {
    }

    public void stop() {
    }
}
