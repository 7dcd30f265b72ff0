/*
 * Meta-annotation that may be placed only on annotation types and lists other annotation types as
 * dependencies; GeneratesRootInput makes Hilt treat its users as inputs to root generation.
 */
package app.hilt.dependency;

import dagger.hilt.GeneratesRootInput;
import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.CLASS)
@GeneratesRootInput
public @interface ComponentDependencies {
   Class<? extends Annotation>[] value();
}
