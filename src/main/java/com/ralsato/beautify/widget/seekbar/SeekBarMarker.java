/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralsato.beautify.widget.seekbar;

public final class SeekBarMarker {
}
