package app.di.qualifiers;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Empty marker interface; it carries meaning only through type checks. It is Hilt's
 * GeneratedComponent: every component implements it, and Hilt's entry points look for it.
 */
public interface Tagged extends GeneratedComponent {
}
