package perf;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;

/**
 * Device facts that the performance scoring reads: the CPU frequencies found by the last CPU
 * score, memory and screen size.
 */
public final class DeviceUtils {

    /** Max frequency of each core, highest first, as "x.xGHz"; filled by the CPU scorers. */
    public static final ArrayList<String> cpuFreqList = new ArrayList<>();

    /** Memory at which the level reaches 100. */
    private static final long FULL_MEMORY = 8L * 1024 * 1024 * 1024;

    private DeviceUtils() {
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /** Total memory as a level from 0 to 100 (100 at 8 GB or more). */
    public static int getMemoryLevel() {
        long total = memoryInfo().totalMem;
        return (int) Math.min(100L, total * 100L / FULL_MEMORY);
    }

    /** Share of the total memory in use, in percent. */
    public static double getMemoryUsagePercent() {
        ActivityManager.MemoryInfo info = memoryInfo();
        if (info.totalMem <= 0) {
            return 0;
        }
        return (info.totalMem - info.availMem) * 100.0 / info.totalMem;
    }

    /** Diagonal of the screen in inches. */
    public static double getScreenSizeInch() {
        DisplayMetrics dm = Utils.getApp().getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }
}
