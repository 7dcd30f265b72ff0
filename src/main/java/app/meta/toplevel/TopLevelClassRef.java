/*
 * Annotation holding one class reference; default retention keeps it out of runtime reflection.
 */
package app.meta.toplevel;

public @interface TopLevelClassRef {
    Class<?> topLevelClass();
}
