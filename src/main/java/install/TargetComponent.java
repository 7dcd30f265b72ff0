package install;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the component(s) that an entry is installed in. */
@Retention(RetentionPolicy.CLASS)
public @interface TargetComponent {
    Class<?>[] value();
}
