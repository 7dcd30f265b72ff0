/*
 * Builds the list by opening one sysfs file for each core count the runtime reports and parsing
 * its first line as a long. Unreadable cores are dropped rather than kept as placeholders, so list
 * index i need not be core i, and an empty list is possible.
 */
package com.ralsato.beautify.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/** Reads each core's maximum frequency (kHz) from sysfs; cores it can't read are left out. */
public final class CpuFrequencyReader {
    private CpuFrequencyReader() {
    }

    public static ArrayList<Long> readFrequencies() {
        ArrayList<Long> list = new ArrayList<>();
        int cores = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < cores; i++) {
            // The path uses index i, so core numbering is assumed to run from 0 up to the
            // processor count.
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    // A line that isn't a number throws NumberFormatException, caught below, so
                    // that core is skipped like a missing file.
                    list.add(Long.parseLong(line.trim()));
                }
            } catch (Exception ignored) {
            }
        }
        return list;
    }
}
