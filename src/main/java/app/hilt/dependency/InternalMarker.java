/*
 * Annotation with no members and default retention, so it is absent at runtime.
 */
package app.hilt.dependency;

public @interface InternalMarker {

}
