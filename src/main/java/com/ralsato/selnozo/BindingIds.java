package com.ralsato.selnozo;

/**
 * The data-binding variable and property ids under the names that FragmentIdPhotoSaveBindingImpl
 * uses; they are BR's ids (memberVisibility, vipFreeText and saveText are the price manager's
 * adVisibility, priceHint and saveBtnString properties).
 */
public class BindingIds {
    public static final int _all = BR._all;
    public static final int fragment = BR.fragment;
    public static final int priceManager = BR.priceManaget;
    public static final int saveIdType = BR.saveIdType;
    public static final int addClarityPrice = BR.addClarityPrice;
    public static final int bgColorPrice = BR.bgColorPrice;
    public static final int bgGradientColorPrice = BR.bgGradientColorPrice;
    public static final int clothingPrice = BR.clothingPrice;
    public static final int hdPrice = BR.hdPrice;
    public static final int memberVisibility = BR.adVisibility;
    public static final int vipFreeText = BR.priceHint;
    public static final int totalPrice = BR.totalPrice;
    public static final int saveText = BR.saveBtnString;
}
