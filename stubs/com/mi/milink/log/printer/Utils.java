// Stand-in for the MiLink SDK's log file helpers (com.mi.milink.log.printer.Utils), a vendor library
// part that no registry serves: the called members, working on plain files.
package com.mi.milink.log.printer;

import java.io.File;
import java.nio.MappedByteBuffer;

final class Utils {
    private static final long PAGE = 4096;

    static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes the files in dirPath that were last modified more than keepDays days ago. */
    static void deleteByDate(String dirPath, int keepDays) {
        if (dirPath == null || keepDays <= 0) return;
        File[] files = new File(dirPath).listFiles();
        if (files == null) return;
        long limit = System.currentTimeMillis() - keepDays * 24L * 3600 * 1000;
        for (File f : files) {
            if (f.isFile() && f.lastModified() < limit) f.delete();
        }
    }

    static void closeBuffer(MappedByteBuffer buffer) {
        if (buffer != null) buffer.force();
    }

    /** Rounds a length up to whole pages. */
    static long alignLength(long length) {
        return (length + PAGE - 1) / PAGE * PAGE;
    }
}
