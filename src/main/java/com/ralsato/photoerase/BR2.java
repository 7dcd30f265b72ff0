/*
 * Fixed integer ids, 0 through 55, for data-binding variables, plus an activity constant that
 * shares the value 1 with brId1. The ids are matched against DataBinderMapperImpl.InnerBrLookup,
 * which turns an id back into a variable name. Only 0 through 10 have names there, so 1 resolves
 * to "activity", as the trailing constant's comment says.
 */
package com.ralsato.photoerase;

public class BR2 {
  /**
   * brId0 maps to "_all" in InnerBrLookup, the name that lookup gives id 0 rather than any single
   * variable.
   */
  public static final int brId0 = 0;
      public static final int brId1 = 1;
      public static final int brId2 = 2;
      public static final int brId3 = 3;
      public static final int brId4 = 4;
      public static final int brId5 = 5;
      public static final int brId6 = 6;
      public static final int brId7 = 7;
      public static final int brId8 = 8;
      public static final int brId9 = 9;
      /**
       * From brId11 upward no name exists in InnerBrLookup, so convertBrIdToString returns null
       * for 11 through 55, since SparseArray.get gives null for a missing key.
       */
      public static final int brId10 = 10;
      public static final int brId11 = 11;
      public static final int brId12 = 12;
      public static final int brId13 = 13;
      public static final int brId14 = 14;
      public static final int brId15 = 15;
      public static final int brId16 = 16;
      public static final int brId17 = 17;
      public static final int brId18 = 18;
      public static final int brId19 = 19;
      public static final int brId20 = 20;
      public static final int brId21 = 21;
      public static final int brId22 = 22;
      public static final int brId23 = 23;
      public static final int brId24 = 24;
      public static final int brId25 = 25;
      public static final int brId26 = 26;
      public static final int brId27 = 27;
      public static final int brId28 = 28;
      public static final int brId29 = 29;
      public static final int brId30 = 30;
      public static final int brId31 = 31;
      public static final int brId32 = 32;
      public static final int brId33 = 33;
      public static final int brId34 = 34;
      public static final int brId35 = 35;
      public static final int brId36 = 36;
      public static final int brId37 = 37;
      public static final int brId38 = 38;
      public static final int brId39 = 39;
      public static final int brId40 = 40;
      public static final int brId41 = 41;
      public static final int brId42 = 42;
      public static final int brId43 = 43;
      public static final int brId44 = 44;
      public static final int brId45 = 45;
      public static final int brId46 = 46;
      public static final int brId47 = 47;
      public static final int brId48 = 48;
      public static final int brId49 = 49;
      public static final int brId50 = 50;
      public static final int brId51 = 51;
      public static final int brId52 = 52;
      public static final int brId53 = 53;
      public static final int brId54 = 54;
      public static final int brId55 = 55;

  /** The binding variable that InnerBrLookup names "activity" (id 1). */
  public static final int activity = 1;
}
