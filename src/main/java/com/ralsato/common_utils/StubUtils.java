/*
 * Static text accessors whose methods do nothing: setText discards its input, getText returns
 * null.
 */
package com.ralsato.common_utils;

public class StubUtils {
  public static void setText(String ss) {
  }

  public static String getText() {
    return null;
  }
}
