/*
 * Turns GPU and CPU names into scores, with 65 as both the floor and the fallback on any parse
 * failure. GPUs are ranked by name prefix and Mali model number. CPUs are ranked by core count,
 * then an MT model number, then peak frequency, with LinearInterpolator2 subtracting a
 * distance-to-cap penalty inside each band. scoreCpu also rebuilds the shared
 * DevicePerformanceValues.cpuFrequencyLabels list.
 */
package com.ralsato.beautify.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class DevicePerformanceScorer implements PerformanceScorer {
    @Override
    public double scoreGpu(String gpuName) {
        // 对 GPU 进行打分
        if (TextUtils.isEmpty(gpuName)) return 65d;
        try {
            if (gpuName.startsWith("Mali")) {
                // For "Mali-G76 MC4" the first token is "Mali-G76" and the text after the dash is
                // "G76", giving prefix G and model 76; a name with no dash fails parsing and ends
                // in 65 via the catch.
                String numberStr = gpuName.split(" ")[0];
                String str = numberStr.substring(numberStr.indexOf("-") + 1);
                String prefix = str.substring(0, 1);
                int model = Integer.parseInt(str.substring(1));
                if (prefix.equals("T")) {
                    return 65;
                } else if (prefix.equals("G")) {
                    // Models 80 to 599 and 800 or above match no band and fall through to 65.
                    if (model >= 700 && model < 800) {
                        return 85;
                    } else if (model >= 600 && model < 700) {
                        return 80;
                    } else if (model < 50) {
                        return 65;
                    } else if ((model < 60)) {
                        return 65 + (model - 50) + 1;
                    } else if (model < 70) {
                        return model + 7;
                    } else if (model < 80) {
                        // G76 scores (76-70)*1.5+68 = 77.
                        return (model - 70) * 1.5 + 68;
                    }
                }
            } else if (gpuName.startsWith("PowerVR")) {
                return 70;
            } else if (gpuName.startsWith("Immortalis")) {
                return 85;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 65;
    }

    @Override
    public double scoreCpu(String cpuName) {
        // 对 CPU 进行打分
        try {
            // Cleared first so each call rebuilds the labels rather than appending to earlier
            // ones.
            DevicePerformanceValues.cpuFrequencyLabels.clear();
            // 获取 CPU 核心数
            int numCores = Runtime.getRuntime().availableProcessors();
            // 获取 CPU 频率
            ArrayList<Long> cpuFrequencies = CpuFrequencyReader.readFrequencies();
            if (cpuFrequencies.isEmpty()) {
                return 65;
            }

            Collections.sort(cpuFrequencies);
            // Descending order puts the peak frequency at index 0.
            Collections.reverse(cpuFrequencies);
            // GHz
            for (int i = 0; i < cpuFrequencies.size(); i++) {
                // Integer division drops the last three digits first, so 2841600 becomes
                // "2.841GHz".
                DevicePerformanceValues.cpuFrequencyLabels.add(cpuFrequencies.get(i) / 1000L / 1000.0f + "GHz");
            }
            double maxCpuFreq = cpuFrequencies.get(0) / 1000.0 / 1000.0;

            // Four or fewer cores score 65 whatever the name, though the labels are already
            // filled.
            if (numCores <= 4) {
                return 65;
            } else if (!TextUtils.isEmpty(cpuName) && cpuName.startsWith("MT") && cpuName.length() >= 6) {
                // Takes the digits at positions 2 to 5, e.g. 6893 from "MT6893"; an MT name never
                // reaches the frequency bands, and non-digits end in 65 via the catch.
                long i = Long.parseLong(cpuName.substring(2, 6));
                if (i < 6797) {
                    return 65;
                } else if (i <= 6833) {
                    return 70 - LinearInterpolator2.interpolate(i, 6833.0, 5, 36);
                } else if (i <= 6895) {
                    // MT6893 lands here: 75 - (6895-6893)*5/60 ≈ 74.83.
                    return 75 - LinearInterpolator2.interpolate(i, 6895.0, 5,60);
                } else if (i <= 6983) {
                    return 80 - LinearInterpolator2.interpolate(i, 6983.0, 5,88);
                } else if (i < 6985) {
                    return 85 - LinearInterpolator2.interpolate(i, 6985.0, 5,2);
                } else if (i >= 6985) {
                    // MT6989 gives 90 + 4/3 ≈ 91.33.
                    return 90 + (i - 6985) / 3.0;
                }
            } else if (maxCpuFreq < 2.2) {
                return 65;
            } else if (maxCpuFreq <= 2.9) {
                // At 2.6 GHz: 75 - (2.9-2.6)*10/0.7 ≈ 70.71.
                return 75 - LinearInterpolator2.interpolate(maxCpuFreq,2.9, 10, 0.7);
            } else if (maxCpuFreq < 3.3) {
                return 85 - LinearInterpolator2.interpolate(maxCpuFreq,3.3, 10, 0.4);
            } else {
                // Each 0.2 GHz above 3.3 adds one point, so 3.5 GHz gives 91.
                return 90 + (maxCpuFreq - 3.3) / 0.2;
            }

            return 65;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 65;
    }
}
