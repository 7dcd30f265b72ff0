package mapkey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Contributes the binding into a map. */
@Retention(RetentionPolicy.CLASS)
public @interface ModuleIntoMap {
}
