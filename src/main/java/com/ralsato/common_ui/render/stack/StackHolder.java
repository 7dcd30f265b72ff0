/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralsato.common_ui.render.stack;

public final class StackHolder {

}
