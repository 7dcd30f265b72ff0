/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralsato.knockout.ui.video;

public final class EmptyModuleD {
}
