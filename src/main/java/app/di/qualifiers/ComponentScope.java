/*
 * Type-only annotation that Hilt's processor counts as an input to root generation, through
 * GeneratesRootInput.
 */
package app.di.qualifiers;

import dagger.hilt.GeneratesRootInput;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@GeneratesRootInput
public @interface ComponentScope {
}
