package com.ralsato.common_ui;

/**
 * Data binding variable ids of the common_ui bindings, as DataBinderMapperImpl's InnerBrLookup
 * numbers them (0 = every property).
 */
public class BR {
    public static final int _all = 0;
    public static final int controller = 1;
    public static final int ctl = 2;
    public static final int dialog = 3;
    public static final int saveCtl = 4;
}
