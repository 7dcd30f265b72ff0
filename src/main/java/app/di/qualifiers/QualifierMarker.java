/*
 * Marks types as inputs to Hilt root generation; CLASS retention keeps it in the bytecode but
 * hidden from runtime reflection.
 */
package app.di.qualifiers;

import dagger.hilt.GeneratesRootInput;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@GeneratesRootInput
public @interface QualifierMarker {
}
