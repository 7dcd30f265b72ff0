/*
 * Scores the GPU from the model number at the end of an Adreno renderer string, and the CPU from
 * the highest per-core maximum frequency that CpuInfo reads. Both map their input onto bands, each
 * with a ceiling score. ScoreUtils.interpolate subtracts points in proportion to how far the input
 * falls below the band's upper bound. getCpuScore also refills DeviceUtils.cpuFreqList with one
 * entry per core, highest first.
 */
package perf;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基于Adreno的硬件模型进行评估。
 */
public class AdrenoScorer implements PerfScorer {
    @Override
    public double getGpuScore(String render) {
        double gpuScore = 0;
        if (TextUtils.isEmpty(render) || !render.startsWith("Adreno")) {
            gpuScore = 65;
            return gpuScore;
        }

        // The number after the last space is used. With no space, the whole string is used:
        // "Adreno" fails to parse, extracts "0" and scores 65.
        int lastSpace = render.lastIndexOf(" ");
        String GPUVersionStr = render.substring(lastSpace + 1);

        int gpuVersion = parseGpuVersion(GPUVersionStr);
        if (gpuVersion < 506) {
            gpuScore = 65;
        } else if (gpuVersion <= 610) {
            return 70 - ScoreUtils.interpolate(gpuVersion, 610, 5, 104);//gpuVersion <= 610
        } else if (gpuVersion <= 630) {
            return 75 - ScoreUtils.interpolate(gpuVersion, 630, 5, 20);//610 < gpuVersion <=630
        } else if (gpuVersion <= 730) {
            // Example: "Adreno (TM) 640" gives 85 - (730-640)*10/100 = 76.
            return 85 - ScoreUtils.interpolate(gpuVersion, 730, 10, 100);//630 < gpuVersion <=730
        } else if (gpuVersion < 740) {
            return 95 - ScoreUtils.interpolate(gpuVersion, 740, 10, 20);//730 < gpuVersion <740
        } else {
            // Integer division: 759 gives 95 and 760 gives 96.
            return 95 + (gpuVersion - 740) / 20;//gpuVersion>=740
        }
        return gpuScore;
    }

    @Override
    public double getCpuScore(String cpu) {
        DeviceUtils.cpuFreqList.clear();
        int cpuCout = Runtime.getRuntime().availableProcessors();
        ArrayList<Long> freqList = CpuInfo.getMaxFrequencies();
        if (freqList.isEmpty()) {
            return 65;
        }
        Collections.sort(freqList);
        Collections.reverse(freqList);
        for (int i = 0; i < freqList.size(); i++) {
            String formatterFreqStr = freqList.get(i) / 1000L / 1000.0F + "GHz";
            DeviceUtils.cpuFreqList.add(formatterFreqStr);
        }


        // kHz to GHz with the long division first: 2841600 becomes 2.841, which scores 80 -
        // (2.9-2.841)*5/0.2 ≈ 78.5.
        double firstFreq = freqList.get(0) / 1000L / 1000.0F;
        int cpuThreshold = 4;
        // Four or fewer cores score 65 whatever the frequency, after the list has already been
        // filled.
        if (cpuCout <= cpuThreshold) {
            return 65;
        }

        if (firstFreq < 1.9) {
            return 65;
        } else if (firstFreq <= 2.2) {
            return 70 - ScoreUtils.interpolate(firstFreq, 2.2, 5, 0.3);//1.9< first <=2.2
        } else if (firstFreq <= 2.7) {
            return 75 - ScoreUtils.interpolate(firstFreq, 2.7, 5, 0.5);//2.2< first <=2.7
        } else if (firstFreq <= 2.9) {
            return 80 - ScoreUtils.interpolate(firstFreq, 2.9, 5, 0.2);//2.7< first <=2.9
        } else if (firstFreq <= 3.2) {
            return 90 - ScoreUtils.interpolate(firstFreq, 3.2, 10, 0.3);//2.9< first <=3.2
        } else {
            return 95 + (firstFreq - 3.2) / 0.1;//first > 3.2
        }
    }


    public final String extractLeadingDigits(String input) {
        Pattern pattern = Pattern.compile("^\\d{1,3}");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            String matchedText = matcher.group();
            return matchedText;
        } else {
            return "0";
        }
    }


    /**
     * 获取gpu版本号
     */
    public final int parseGpuVersion(String GPUVersionStr) {
        int version = 0;
        try {
            version = Integer.parseInt(GPUVersionStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A value like "640x" yields "640"; a string with no leading digit yields "0", which
            // parses to version 0.
            String newStr = extractLeadingDigits(GPUVersionStr);
            version = Integer.parseInt(newStr);
        }
        return version;

    }
}
