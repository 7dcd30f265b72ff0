package injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A root component and its modules. */
@Retention(RetentionPolicy.CLASS)
public @interface Component {
    Class<?>[] modules() default {};

    Class<?>[] dependencies() default {};
}
