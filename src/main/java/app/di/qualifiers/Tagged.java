package app.di.qualifiers;

/**
 * Empty marker interface; it carries meaning only through type checks.
 */
public interface Tagged {
}
