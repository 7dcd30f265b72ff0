/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralsato.common_utils.cache;

public final class EmptyCache {
}
