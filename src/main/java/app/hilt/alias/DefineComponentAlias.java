/*
 * Class-retained type annotation that pairs an alias annotation with the scope annotations of a
 * defined component.
 */
package app.hilt.alias;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface DefineComponentAlias {
  Class<? extends Annotation> alias();

  /**
   * Holds scope annotation types as an array, so one alias can stand for several scopes.
   */
  Class<? extends Annotation>[] defineComponentScopes();
}
