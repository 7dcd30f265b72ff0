package app.meta.roots;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the root of the application's component tree. */
@Retention(RetentionPolicy.CLASS)
public @interface AppRootAnnotation {
}
