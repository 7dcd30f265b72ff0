package scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import javax.inject.Scope;

/** Scope of the components that carry it. */
@Scope
@Retention(RetentionPolicy.CLASS)
public @interface FragmentScoped {
}
