/*
 * Collects each CPU's raw maximum frequency from sysfs cpuinfo_max_freq, in kHz and in directory
 * listing order. readFile returns a file's lines joined without separators, or an empty string
 * when the file cannot be read.
 */
package perf;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class CpuInfo {
    public static ArrayList<Long> getMaxFrequencies() {
        File[] dirs = new File("/sys/devices/system/cpu/").listFiles();

        ArrayList<Long> freqList = new ArrayList<>();

        for (File dir : dirs) {
            // Any entry whose frequency file cannot be read yields "" and is skipped, so only
            // directories that have that file add a value.
            if (dir.getName().startsWith("cpu")) {

                dir.getName();
                String cpuFreqPath = dir.getAbsolutePath() + "/cpufreq/cpuinfo_max_freq";
                String freq = readFile(cpuFreqPath);

                if (!TextUtils.isEmpty(freq)) {
                    long hz = Long.valueOf(freq);
                    freqList.add(hz);
                }

            }
        }

        return freqList;
    }

    public static String readFile(String path) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new FileReader(path));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
