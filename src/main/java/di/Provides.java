package di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A method that provides a binding. */
@Retention(RetentionPolicy.CLASS)
public @interface Provides {
}
