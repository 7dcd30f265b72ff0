package com.ralsato.common_ui;

/**
 * Data-binding variable and property ids of the common_ui bindings. 0 stands for every property
 * at once; ctl keeps the id that DataBinderMapperImpl's lookup gives it.
 */
public class BR2 {
  public static final int ALL = 0;

  public static final int activity = 1;

  public static final int ctl = 2;

  public static final int customizeSizeDialog = 9;

  public static final int head = 3;

  public static final int progress = 4;

  public static final int saveController = 5;

  public static final int segUtil = 6;

  public static final int shareUpgrade = 7;

  public static final int viewController = 8;
}
