package injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A module of bindings. */
@Retention(RetentionPolicy.CLASS)
public @interface Module {
    Class<?>[] includes() default {};

    Class<?>[] subcomponents() default {};
}
