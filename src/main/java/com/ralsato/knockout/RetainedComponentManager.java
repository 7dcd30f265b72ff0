package com.ralsato.knockout;

/** Provides what the activity-retained component binds for its own lifecycle. */
public final class RetainedComponentManager {
    private RetainedComponentManager() {
    }

    public static final class LifecycleFactory {
        private LifecycleFactory() {
        }

        /** One lifecycle per retained component; the component memoizes it. */
        public static ScopeLifecycles.RetainedLifecycle provideLifecycle() {
            return new ScopeLifecycles.RetainedLifecycle() {
            };
        }
    }
}
