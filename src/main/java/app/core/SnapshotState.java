package app.core;

/** The state a {@link Snapshot2} holds; nothing reads into it yet. */
public final class SnapshotState {
}
