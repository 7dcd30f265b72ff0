package app.hilt.info;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names (as strings) the components that a module or entry point is installed in. */
@Retention(RetentionPolicy.CLASS)
public @interface AggregatedModuleInfo {
    String[] components();

    String[] modules() default {};

    String[] entryPoints() default {};
}
