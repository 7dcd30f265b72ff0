package app.hilt.info;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Records which Hilt components a module or entry point is installed in. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AggregatedModuleInfo {
    String[] components();

    String[] modules() default {};

    String[] entryPoints() default {};
}
