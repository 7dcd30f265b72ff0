/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.ralsato.graft.utils;

public final class GraftUtilsStubB { }
