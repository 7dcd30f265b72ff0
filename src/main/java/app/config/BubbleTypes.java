package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import v6.u2cf;

/**
 * 气泡类型
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BubbleTypes {
    /**
     * Bubble type names, duplicated in BubbleValues; keep both copies identical.
     */
    @u2cf
    String BUBBLE = "bubble";//气泡
    @u2cf
    String TEXT = "text";//文本

    final class BubbleValues {

        @u2cf
        public static final String BUBBLE = "bubble";//气泡
        @u2cf
        public static final String TEXT = "text";//文本


        public static final BubbleValues INSTANCE = new BubbleValues();
    }

    @u2cf
    public static final BubbleValues VALUES = BubbleValues.INSTANCE;


}
