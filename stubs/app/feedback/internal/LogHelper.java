// Stand-in for the Aliyun feedback SDK (not served by any registry): its debug log.
package app.feedback.internal;

public class LogHelper {
    public static void log(String tag, String message) {
        AliLog.logDebug(tag, message);
    }
}
