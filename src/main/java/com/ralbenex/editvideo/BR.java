/*
 * Assigns each data-binding variable name a fixed integer id, counting up from 0 with the names
 * sorted by character code, so an uppercase letter sorts before a lowercase one and "_" sorts
 * after uppercase letters. Binding code can then refer to a variable by a compact int rather than
 * by its string name.
 */
package com.ralbenex.editvideo;

public class BR {
  /**
   * Id 0 is the data-binding convention for "every property", so notifying it refreshes all bound
   * expressions at once.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int adVisibility = 2;

  public static final int addClarityPrice = 3;

  public static final int bean = 4;

  public static final int bgColorPrice = 5;

  public static final int bgGradientColorPrice = 6;

  public static final int blendActivity = 7;

  public static final int bottomCtl = 8;

  public static final int btnCltBean = 9;

  public static final int clickListener = 10;

  public static final int clothingPrice = 11;

  public static final int controller = 12;

  public static final int cropCtl = 13;

  public static final int ctl = 14;

  public static final int ctlBean = 15;

  /**
   * ctl_1 comes after ctlBean because '_' (95) has a higher character code than 'B' (66).
   */
  public static final int ctl_1 = 16;

  public static final int deletage = 17;

  public static final int dialog = 18;

  public static final int eraseCtl = 19;

  public static final int eraseStack = 20;

  public static final int eventlistener = 21;

  public static final int fragment = 22;

  public static final int groupCtl = 23;

  public static final int hdPrice = 24;

  public static final int idType = 25;

  /**
   * idType and idtype differ only in case, yet they get separate ids, 25 and 26, because the names
   * are case-sensitive.
   */
  public static final int idtype = 26;

  public static final int image = 27;

  public static final int imageBean = 28;

  public static final int imageTitle = 29;

  public static final int layer = 30;

  public static final int layerCtl = 31;

  public static final int longClickedUtils = 32;

  public static final int mosaicCtl = 33;

  public static final int mosaicStack = 34;

  public static final int p2p_result = 35;

  public static final int priceHint = 36;

  public static final int priceManaget = 37;

  public static final int saveBtnString = 38;

  public static final int saveCtl = 39;

  public static final int self = 40;

  public static final int shirtHandler = 41;

  public static final int stack = 42;

  public static final int text3DController = 43;

  public static final int textBgController = 44;

  public static final int textController = 45;

  public static final int textControllerWatermark = 46;

  public static final int textDelegateObserver = 47;

  public static final int textFormatController = 48;

  public static final int textPathController = 49;

  public static final int textShadowController = 50;

  public static final int textStrokeController = 51;

  public static final int titleCtl = 52;

  public static final int totalPrice = 53;

  public static final int viewCtl = 54;

  /**
   * The highest id is 55, so the ids 0 to 55 cover 56 variable names.
   */
  public static final int viewHolder = 55;
}
