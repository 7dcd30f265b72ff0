/*
 * Empty, non-final class with no fields, methods or constructors.
 */
package com.ralsato.knockout;

public class PlaceholderOne {
}
