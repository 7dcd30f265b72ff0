/*
 * Read-only view of a snapshot's kind byte, non-null state and score.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface Snapshot2 {
    byte getKind();

    @NotNull
    SnapshotState getState();

    double getScore();
}
