/*
 * Subclass of WelcomeActivity that adds only the public constant $stable and overrides nothing.
 */
package com.ralsato.knockout;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 0
)
public final class NewWelcomeActivity extends WelcomeActivity {
   public static final int $stable = 8;
}
