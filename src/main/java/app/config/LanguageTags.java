/*
 * Names the language tag strings zh and en, plus a limit key string, as source-only annotation
 * constants. All three are repeated in LanguageValues so callers can read them through VALUES.
 */
package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 语言Tag
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface LanguageTags {
    @NotNull
    String LANG_ZH = "zh";//"zh"

    @NotNull
    String LANG_EN = "en";//"en"
    @NotNull
    String LIMIT_KEY = "limit";

    /**
     * Keep these three strings identical to the ones above, since callers may read either copy.
     */
    final class LanguageValues {

        @NotNull
        public static final String LANG_ZH = "zh";//"zh"

        @NotNull
        public static final String LANG_EN = "en";//"en"
        @NotNull
        public static final String LIMIT_KEY = "limit";

        public static final LanguageValues INSTANCE = new LanguageValues();
    }

    @NotNull
    public static final LanguageValues VALUES = LanguageValues.INSTANCE;


}
