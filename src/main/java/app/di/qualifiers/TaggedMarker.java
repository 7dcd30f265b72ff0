/*
 * Narrower marker over Tagged, so its implementers also count as Hilt GeneratedComponent types.
 */
package app.di.qualifiers;

public interface TaggedMarker extends Tagged {
}
