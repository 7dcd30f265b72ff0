package app.meta.markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an annotation as a scope of a component. */
@Retention(RetentionPolicy.CLASS)
public @interface ScopedProviderMeta {
}
