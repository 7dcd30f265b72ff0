package com.ralsato.beautify.utils;

/** Scores a device's GPU and CPU by name, to pick how heavy the beautify renderer may run. */
public interface PerformanceScorer {
    double scoreGpu(String gpuName);

    double scoreCpu(String cpuName);
}
