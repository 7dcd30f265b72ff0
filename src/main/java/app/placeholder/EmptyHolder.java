/*
 * Final class with no members; its instances carry no state or behavior.
 */
package app.placeholder;

public final class EmptyHolder {
}
