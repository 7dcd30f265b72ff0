/*
 * An empty final class with no fields and no methods.
 */
package com.ralsato.common_ui.colorpicker.compose;

public final class ColorPickerHolder {
}
