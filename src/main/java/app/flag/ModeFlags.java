/*
 * Source-only annotation that names four mode values, 0 through 3. Its FLAG constants copy the
 * compile-time values of the nested ModeValues class, which also exposes a single shared instance.
 */
package app.flag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ModeFlags {
    /**
     * Interface fields are implicitly static final, so these are inlined copies of the ModeValues
     * numbers.
     */
    int FLAG_NONE = ModeValues.VALUE_NONE;
    int FLAG_SINGLE = ModeValues.VALUE_SINGLE;
    int FLAG_MULTI = ModeValues.VALUE_MULTI;
    int FLAG_ALL = ModeValues.VALUE_ALL;

    /**
     * Refers to the one INSTANCE created when ModeValues is initialized.
     */
    @NotNull
    ModeValues DEFAULT_VALUES = ModeValues.INSTANCE;

    final class ModeValues {
        public static final ModeValues INSTANCE = new ModeValues();
        public static final int VALUE_NONE = 0;
        public static final int VALUE_SINGLE = 1;
        public static final int VALUE_MULTI = 2;
        public static final int VALUE_ALL = 3;
    }
}
