/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package com.ralsato.cutout.mode;

public final class CutoutMode2 {
}
