package modules;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Binds an implementation to the type its method returns. */
@Retention(RetentionPolicy.CLASS)
public @interface Binds {
}
