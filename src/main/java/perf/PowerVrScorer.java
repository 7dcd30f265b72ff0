/*
 * Gives the GPU 55 when the renderer starts with a listed prefix and 65 otherwise. The CPU score
 * uses the same banded interpolation as the Adreno scorer, with its own thresholds.
 */
package perf;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 基于PowerVr的硬件模型进行评估。
 */
public class PowerVrScorer implements PerfScorer {
    public static final String[] gpuPrefixes = new String[]{
            "PowerVR Rogue GE"
    };

    @Override
    public double getGpuScore(String render) {
        for (String prefix : gpuPrefixes) {
            if (render.startsWith(prefix)) {
                return 55;
            }
        }
        return 65;
    }

    @Override
    public double getCpuScore(String cpu) {
        int cpuCout = Runtime.getRuntime().availableProcessors();

        ArrayList<Long> freqList = CpuInfo.getMaxFrequencies();
        Collections.sort(freqList);
        Collections.reverse(freqList);
        // The list is refilled before the core-count and empty checks, so it holds the frequencies
        // even when 65 is returned.
        DeviceUtils.cpuFreqList.clear();
        for (int i = 0; i < freqList.size(); i++) {
            String formatterFreqStr = freqList.get(i) / 1000L / 1000.0F + "GHz";
            DeviceUtils.cpuFreqList.add(formatterFreqStr);
        }
        int cpuThreshold = 4;
        if (cpuCout <= cpuThreshold) {
            return 65;
        }
        if (freqList.isEmpty()) {
            return 65;
        }
        double firstFreq = freqList.get(0) / 1000L / 1000.0F;
        if (firstFreq < 2.2) {
            return 65;
        } else if (firstFreq <= 2.4) {
            return 70 - ScoreUtils.interpolate(firstFreq, 2.4, 5, 0.2);
        } else if (firstFreq <= 2.8) {
            return 75 - ScoreUtils.interpolate(firstFreq, 2.8, 5, 0.4);
        } else if (firstFreq < 3.2) {
            // Example: 3.0 GHz gives 85 - (3.2-3.0)*10/0.4 = 80, while exactly 3.2 falls into the
            // next branch and gives 90.
            return 85 - ScoreUtils.interpolate(firstFreq, 3.2, 10, 0.4);
        } else {
            return 90 + (firstFreq - 3.2) / 0.2;
        }
    }
}
