package com.ralsato.beautify.utils;

import java.util.ArrayList;
import java.util.List;

/** Shared values of the device scoring. */
public final class DevicePerformanceValues {
    /** The CPU frequencies of the last scoring, highest first, as "x.xxxGHz". */
    public static final List<String> cpuFrequencyLabels = new ArrayList<>();

    private DevicePerformanceValues() {
    }
}
