package com.ralsato.album;

/**
 * Data-binding variable ids of the album bindings, at the ids that DataBinderMapperImpl's
 * InnerBrLookup gives them; 0 stands for every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int fragment = 5;
    public static final int imageBean = 7;
    public static final int imageTitle = 8;
}
