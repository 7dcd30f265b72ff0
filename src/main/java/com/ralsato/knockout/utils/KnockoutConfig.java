/*
 * Holds two integer settings in static fields shared across the process. The singleton's getters
 * and setters read and write those statics directly, so a value set through any reference is seen
 * everywhere.
 */
package com.ralsato.knockout.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class KnockoutConfig {

  @NotNull
  public static final KnockoutConfig instance = new KnockoutConfig();

  public static final int DEFAULT_COUNT = 8;

  public static int first = 1;

  public static int second = 1;

  public final int getSecond() {
    return second;
  }

  public final int getFirst() {
    return first;
  }

  public final void setSecond(int value) {
    second = value;
  }

  public final void setFirst(int value) {
    first = value;
  }
}
