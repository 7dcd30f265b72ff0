/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.ralsato.knockout;

public final class Contour {
}
