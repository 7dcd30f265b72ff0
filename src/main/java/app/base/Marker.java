/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.base;

public interface Marker {
}
