package injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A child component and its modules. */
@Retention(RetentionPolicy.CLASS)
public @interface Subcomponent {
    Class<?>[] modules() default {};

    /** Marks the builder interface of a subcomponent. */
    @Retention(RetentionPolicy.CLASS)
    @interface Builder {
    }
}
