/*
 * Empty class; CookieBar's three-argument constructor accepts one and ignores it.
 */
package app.cookie;

public final class CookieConstants {
}
