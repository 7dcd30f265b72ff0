/*
 * Class-retained type annotation that lists the fully qualified names of root classes as strings.
 */
package app.hilt.aggregate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface AggregatedRoots {
  String[] roots();
}
