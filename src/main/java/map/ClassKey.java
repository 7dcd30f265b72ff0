package map;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Keys a binding or an entry by a class. */
@Retention(RetentionPolicy.CLASS)
public @interface ClassKey {
    Class<?> value();
}
