package treedeps;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The aggregated Hilt dependencies of the root component. */
@Retention(RetentionPolicy.CLASS)
public @interface AggregatedDeps {
    Class<?>[] aggregatedDeps() default {};

    Class<?>[] defineComponentDeps() default {};

    Class<?> rootDeps();
}
