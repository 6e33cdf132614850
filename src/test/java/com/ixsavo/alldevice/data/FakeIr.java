package com.ixsavo.alldevice.data;

import android.content.Context;
import android.hardware.IConsumerIrService;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

/** The IR emitter device for the tests: records every pattern that ConsumerIrManager sends. */
public class FakeIr extends IConsumerIrService.Stub {
    public final List<Integer> frequencies = new ArrayList<>();
    public final List<int[]> patterns = new ArrayList<>();
    private final boolean emitter;

    private FakeIr(boolean emitter) {
        this.emitter = emitter;
    }

    /**
     * Registers a fresh emitter; call once a test, before the first screen asks for the IR
     * service: the application keeps the service it got first.
     */
    public static FakeIr register() {
        return register(true);
    }

    /** A device without an IR emitter when emitter is false. */
    public static FakeIr register(boolean emitter) {
        FakeIr ir = new FakeIr(emitter);
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, ir);
        return ir;
    }

    public void clear() {
        frequencies.clear();
        patterns.clear();
    }

    @Override
    public boolean hasIrEmitter() {
        return emitter;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern);
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[]{30000, 60000};
    }

    /** The last pattern read as an NEC frame: {16-bit address, command}; a long space is a 1. */
    public int[] lastNec() {
        int[] us = patterns.get(patterns.size() - 1);
        long bits = 0;
        for (int i = 0; i < 32; i++) {
            if (us[3 + 2 * i] > 1000)
                bits |= 1L << i;
        }
        return new int[]{(int) (bits & 0xFFFF), (int) (bits >> 16 & 0xFF)};
    }
}
