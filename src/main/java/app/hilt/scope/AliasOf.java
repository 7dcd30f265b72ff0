/*
 * Class-retained type annotation that names one annotation type, for which the annotated type
 * stands as an alias.
 */
package app.hilt.scope;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface AliasOf {
  Class<? extends Annotation> value();
}
