/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralsato.common_ui.seekbar;

public final class SeekBarHolder {
}
