package com.ralsato.knockout;

/** The lifecycles that scoped components expose. */
public final class ScopeLifecycles {
    private ScopeLifecycles() {
    }

    /** The lifecycle of one activity-retained component. */
    public interface RetainedLifecycle {
    }
}
