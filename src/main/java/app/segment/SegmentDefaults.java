/*
 * A final class with no members.
 */
package app.segment;

public final class SegmentDefaults {

}
