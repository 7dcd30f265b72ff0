package com.ralsato.selnozo;

/**
 * The data-binding variable ids under the names that FragmentIdPhotoSaveBindingImpl uses; they are
 * BR's ids.
 */
public class BindingIds {
    public static final int fragment = BR.fragment;
    public static final int priceManager = BR.priceManaget;
    public static final int saveIdType = BR.saveIdType;
}
