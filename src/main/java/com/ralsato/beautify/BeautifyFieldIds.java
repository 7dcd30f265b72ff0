package com.ralsato.beautify;

/** Data binding field ids of the beautify layouts; _all (0) means every field at once. */
public class BeautifyFieldIds {
    public static final int _all = 0;
    public static final int incBottom = 1;
}
