/*
 * Declares an empty final class with no members or behaviour.
 */
package com.ralbenex.design.widgets.utils;

public final class UtilsPlaceholder {
}
