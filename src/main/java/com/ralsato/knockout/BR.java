package com.ralsato.knockout;

/**
 * Data-binding variable ids of the knockout bindings, at the ids that DataBinderMapperImpl's
 * InnerBrLookup gives them; 0 stands for every property at once.
 */
public class BR {
    public static final int _all = 0;
}
