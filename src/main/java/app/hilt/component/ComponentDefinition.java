/*
 * Class-retained type annotation that names a component and its builder as strings, and both are
 * optional.
 */
package app.hilt.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ComponentDefinition {
  String component() default "";

  String builder() default "";
}
