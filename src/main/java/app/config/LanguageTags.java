package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import v6.u2cf;

/**
 * 语言Tag
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface LanguageTags {
    /**
     * Two language codes plus an unrelated LIMIT_KEY. Every value is repeated in LanguageValues,
     * and the copies must match.
     */
    @u2cf
    String LANG_ZH = "zh";//"zh"

    @u2cf
    String LANG_EN = "en";//"en"
    @u2cf
    String LIMIT_KEY = "limit";

    final class LanguageValues {

        @u2cf
        public static final String LANG_ZH = "zh";//"zh"

        @u2cf
        public static final String LANG_EN = "en";//"en"
        @u2cf
        public static final String LIMIT_KEY = "limit";

        public static final LanguageValues INSTANCE = new LanguageValues();
    }

    @u2cf
    public static final LanguageValues VALUES = LanguageValues.INSTANCE;


}
