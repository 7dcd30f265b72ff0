package com.ralsato.funindividuation;

/**
 * Data-binding variable ids of the funindividuation bindings. _all is 0 as in DataBinderMapperImpl's
 * InnerBrLookup; that lookup lists ids 0 to 35 and no moreTemplatePage, which takes the next id.
 */
public class ActionCodes {
    public static final int _all = 0;
    public static final int MORE_TEMPLATE_PAGE = 36;
}
