// Stand-in for the Aliyun feedback SDK (not served by any registry): the feedback page's cache folder.
package app.feedback.internal;

import java.io.File;

public class CacheDirs {
    public static String getDir() {
        return FeedbackConfig.cacheDir != null ? FeedbackConfig.cacheDir : System.getProperty("java.io.tmpdir") + File.separator + "feedback";
    }

    public static String getDirectory() {
        return getDir();
    }
}
