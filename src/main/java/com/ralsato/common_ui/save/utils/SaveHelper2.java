package com.ralsato.common_ui.save.utils;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class SaveHelper2 {
}
