/*
 * Supplies a non-null MaterialRequestContext to any caller bound against this interface.
 */
package app.di.binding;

import org.jetbrains.annotations.NotNull;

public interface Provider2 {
    @NotNull
    MaterialRequestContext get();
}
