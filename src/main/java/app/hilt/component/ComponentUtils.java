/*
 * Final class with no members, so it serves only as a named type.
 */
package app.hilt.component;

public final class ComponentUtils {

}
