/*
 * Records an uncaught throwable's stack frames to a file and uploads them as a crash log entry
 * when any frame's class name contains one of four package prefixes. run passes the throwable, its
 * cause and each suppressed throwable to isXiaomiThrowable, which checks the frames, adds them to
 * the shared logBuilder and appends each one to the file at logPath. The upload happens only when
 * some frame matched and logBuilder is not empty. The file is deleted after a successful upload or
 * when there is nothing to report. Each method first asks PatchProxy and returns the proxy's
 * result instead when it reports the call as supported.
 */
package com.xiaomi.gamecenter.appjoint.log;

import android.util.Log;

import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CrashWriter implements Runnable {
    private final Throwable throwable;
    private final String logPath;
    /**
     * Collects every frame of every throwable examined, one per line; run uses it as the upload
     * body, so it must be filled before the upload check.
     */
    private final StringBuilder logBuilder = new StringBuilder();
    private final Thread thread;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CrashWriter(String dir, String fileName, Thread thread, Throwable ex) {
        // The path is joined once here; both the file writes and the deletes in run use it.
        logPath = dir + File.separator + fileName;
        this.thread = thread;
        throwable = ex;
    }

    private boolean isXiaomiClass(String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 671, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This is a plain substring match, so a prefix that appears in the middle of a class name
        // also counts.
        return className.contains("com.xiaomi") ||
                className.contains("cn.com.wali") ||
                className.contains("com.mi.milink") ||
                className.contains("com.miui");
    }

    private boolean isXiaomiThrowable(Throwable ex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, 670, new Class[]{Throwable.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        StackTraceElement[] elements = ex.getStackTrace();
        // The flag is accumulated instead of returned early, so every frame is still logged and
        // written after the first match.
        boolean crashInXiaomi = false;
        if (elements != null && elements.length > 0) {
            for (StackTraceElement element : elements) {
                String className = element.getClassName();
                // Once a match is found, the short-circuit OR skips the class check for later
                // frames, but they are still appended.
                crashInXiaomi = crashInXiaomi || isXiaomiClass(className);

                logBuilder.append(element).append("\n");
                // Each frame is written by its own append call, which opens and closes the file
                // every time.
                appendToFile(logPath, element.toString());
            }

            return crashInXiaomi;
        }
        // A null or empty frame array counts as no match and logs nothing.
        return false;
    }

    private void appendToFile(String filePath, String content) {
        if (PatchProxy.proxy(new Object[]{filePath, content}, this, changeQuickRedirect, false, 672, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileWriter writer = null;
        try {
            // Creates the file if it is missing before it is opened for appending.
            File file = new File(logPath);
            if (!file.exists()) {
                file.createNewFile();
            }

            // The true argument selects append mode, so repeated calls build up one file.
            writer = new FileWriter(filePath, true);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 669, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String threadName = thread.getName();
        boolean upload = false;
        upload = upload || isXiaomiThrowable(throwable);

        Throwable cause = throwable.getCause();
        if (cause != null) {
            // The check comes first in the OR so it runs for the cause and for every suppressed
            // throwable even when upload is already true; with the operands swapped, their frames
            // would never reach logBuilder or the file.
            upload = isXiaomiThrowable(cause) || upload;
        }

        Throwable[] suppressed = throwable.getSuppressed();
        if (suppressed != null) {
            for (Throwable sup : suppressed) {
                upload = isXiaomiThrowable(sup) || upload;
            }
        }

        // Example: if no frame has a listed prefix, upload stays false and the file is deleted
        // without sending, even though logBuilder holds frames.
        if (upload && logBuilder.length() > 0) {
            ReporterUtils.getInstance().xmsdkReportCrash(4090);

            UploadJsonLogEntity entity = RuntimeLoggerUploader.createLogEntity("E", "crash", "sdk_app",
                    logBuilder.toString(), "Thread:" + threadName, LogConfig.getFuid().toString(),
                    System.currentTimeMillis(), "");
            UploadJsonListLogEntity logList = new UploadJsonListLogEntity();
            logList.getLogList().add(entity);
            UploadResponse response = UploadClient.getInstance().upload(logList);
            // The file is kept when the response is null or its status is not OK.
            if (response != null && response.status == NetworkSuccessStatus.OK) {
                new File(logPath).delete();
                Log.e("crash", "upload succeed");
            } else {
                Log.e("crash", "upload failed");
            }
        } else {
            new File(logPath).delete();
            Log.e("crash", "no crash log");
        }
    }
}
