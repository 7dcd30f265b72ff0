/*
 * Source-retained int annotation naming four alignment modes, 0 through 3; it is dropped at
 * compile time, so reflection cannot read it.
 */
package app.callback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(value = RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface Alignment2 {
    /**
     * Repeats the same four values under MODE_ names; DEFAULT exposes its singleton.
     */
    public final class Constants {
        public static final int MODE_START = 0;
        public static final int MODE_CENTER = 1;
        public static final int MODE_END = 2;
        public static final int MODE_FILL = 3;
        public static final Constants INSTANCE = new Constants();
    }
    int START = 0;
    int CENTER = 1;
    int END = 2;
    int FILL = 3;
    @NotNull
    Constants DEFAULT = Constants.INSTANCE;
}
