package app.meta.markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the root component of the tree. */
@Retention(RetentionPolicy.CLASS)
public @interface RootComponentMarker {
}
