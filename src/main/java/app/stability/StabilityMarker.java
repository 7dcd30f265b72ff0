/*
 * Empty Compose-annotated class holding a single constant, VERSION, set to zero.
 */
package app.stability;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class StabilityMarker {
    public static final int VERSION = 0;

}
