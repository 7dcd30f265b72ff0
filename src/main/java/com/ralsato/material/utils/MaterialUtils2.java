/*
 * Empty final class with no fields or methods.
 */
package com.ralsato.material.utils;

public final class MaterialUtils2 {
}
