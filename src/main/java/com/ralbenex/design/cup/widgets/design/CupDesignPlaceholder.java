/*
 * Declares an empty final class with no members or behavior.
 */
package com.ralbenex.design.cup.widgets.design;

public final class CupDesignPlaceholder {
}
