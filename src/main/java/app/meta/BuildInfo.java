/*
 * A final class whose only member is the int constant STABLE_VERSION, set to 0.
 */
package app.meta;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class BuildInfo {

    public static final int STABLE_VERSION = 0;

}
