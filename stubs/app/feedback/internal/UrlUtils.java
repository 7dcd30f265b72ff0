// Stand-in for the Aliyun feedback SDK (not served by any registry): file names made from addresses.
package app.feedback.internal;

public class UrlUtils {
    /** The last path segment of the address, without its query. */
    public static String getFileName(String url) {
        String path = url == null ? "" : url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String createFileName(String seed) {
        return seed + ".jpg";
    }
}
