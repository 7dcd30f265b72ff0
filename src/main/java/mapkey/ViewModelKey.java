package mapkey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Keys a view-model map entry by its view-model class. */
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelKey {
    Class<?> value();
}
