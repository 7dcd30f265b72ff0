/*
 * Writes entries to logcat: assert priority goes through Log.wtf, and every other priority through
 * Log.println.
 */
package com.mi.milink.log.printer;

import android.util.Log;

public class LogcatPrinter implements Printer {

    @Override
    public void print(int priority, int pid, String threadName, String tag, String msg) {
        if (priority == Log.ASSERT) {
            Log.wtf(tag, msg);

        } else {
            Log.println(priority, tag, msg);
        }
    }
}
