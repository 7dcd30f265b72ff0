/*
 * Formats a millisecond duration as zero-padded hours:minutes:seconds and drops leftover
 * milliseconds; for example 3725000 ms is 3725 s, which prints as 01:02:05. Hours are not wrapped,
 * so 100 hours prints as 100.
 */
package com.ralbenex.editvideo.utils;

public final class DateUtils {
    
    public static String getTime(long duration) {
        int totalSeconds = (int) (duration / 1000);
        int hour = totalSeconds / 3600;
        int rest = totalSeconds % 3600;
        int minute = rest / 60;
        int second = rest % 60;

        StringBuilder sb = new StringBuilder();

        sb.append(String.format("%02d", hour)).append(":");
        sb.append(String.format("%02d", minute)).append(":");
        sb.append(String.format("%02d", second));
        return sb.toString();
    }

}
