/*
 * Names the two bubble type strings as source-only annotation constants, and repeats them in
 * BubbleValues so callers can read the same strings through VALUES.
 */
package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 气泡类型
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BubbleTypes {
    @NotNull
    String BUBBLE = "bubble";//气泡
    @NotNull
    String TEXT = "text";//文本

    /**
     * Each field here must match its counterpart above; changing only one copy splits the two.
     */
    final class BubbleValues {

        @NotNull
        public static final String BUBBLE = "bubble";//气泡
        @NotNull
        public static final String TEXT = "text";//文本


        public static final BubbleValues INSTANCE = new BubbleValues();
    }

    @NotNull
    public static final BubbleValues VALUES = BubbleValues.INSTANCE;


}
