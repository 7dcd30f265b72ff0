package com.ralsato.cutout;

/**
 * Data-binding variable ids of the cutout bindings, at the ids that DataBinderMapperImpl's
 * InnerBrLookup gives them; 0 (_all, also written __all) stands for every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int __all = 0;
    public static final int activity = 1;
    public static final int controller = 6;
    public static final int ctl = 8;
    public static final int ctlBean = 9;
    public static final int fragment = 16;
}
