package com.ralsato.account;

/**
 * Data binding variable ids of the account bindings, as DataBinderMapperImpl's InnerBrLookup
 * numbers them (0 = every property).
 */
public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int clickListener = 2;
    public static final int controller = 3;
    public static final int ctl = 4;
    public static final int dialog = 5;
    public static final int fragment = 6;
    public static final int image = 7;
    public static final int imageBean = 8;
    public static final int imageTitle = 9;
    public static final int saveCtl = 10;
}
