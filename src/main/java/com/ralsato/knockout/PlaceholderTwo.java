/*
 * Empty final class with no fields, methods or constructors.
 */
package com.ralsato.knockout;

public final class PlaceholderTwo {
}
