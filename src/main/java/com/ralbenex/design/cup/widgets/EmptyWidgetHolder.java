/*
 * Declares a final class with no members, holding no state or behaviour.
 */
package com.ralbenex.design.cup.widgets;

public final class EmptyWidgetHolder {
}
