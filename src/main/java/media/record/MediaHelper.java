/*
 * Static init method whose body is empty, so calling it changes nothing.
 */
package media.record;

public final class MediaHelper {
    public static void init() {
    }
}
