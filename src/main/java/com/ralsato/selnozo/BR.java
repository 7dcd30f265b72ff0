package com.ralsato.selnozo;

/**
 * Data-binding variable ids of the ID-photo bindings, at the ids that DataBinderMapperImpl's
 * InnerBrLookup gives them; 0 stands for every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int adVisibility = 1;
    public static final int addClarityPrice = 2;
    public static final int bean = 3;
    public static final int bgColorPrice = 4;
    public static final int bgGradientColorPrice = 5;
    public static final int clothingPrice = 6;
    public static final int controller = 7;
    public static final int ctl = 8;
    public static final int dialog = 9;
    public static final int fragment = 10;
    public static final int hdPrice = 11;
    public static final int idType = 12;
    public static final int idtype = 13;
    public static final int image = 14;
    public static final int imageBean = 15;
    public static final int imageTitle = 16;
    public static final int longClickedUtils = 17;
    public static final int priceHint = 18;
    public static final int priceManaget = 19;
    public static final int saveBtnString = 20;
    public static final int saveCtl = 21;
    public static final int totalPrice = 22;
    // Called by the bindings and IDPhotoPriceManagerFree, absent from InnerBrLookup: next free ids.
    public static final int free = 23;
    public static final int free3 = 24;
    public static final int pendingPayment = 25;
    public static final int customSizeDialog = 26;
    public static final int clickHandler = 27;
    public static final int saveIdType = 28;
}
