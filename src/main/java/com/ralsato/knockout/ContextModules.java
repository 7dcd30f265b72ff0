package com.ralsato.knockout;

import android.app.Application;
import android.content.Context;

/** The root component's context module and the factory that reads it. */
public final class ContextModules {
    private ContextModules() {
    }

    /** Carries the Application into the root component. */
    public static class ApplicationModule {
        private final Application application;

        public ApplicationModule(Application application) {
            this.application = application;
        }

        public Application provideApplication() {
            return application;
        }
    }

    public static final class ContextFactory {
        private ContextFactory() {
        }

        public static Context provideContext(ApplicationModule module) {
            return module.provideApplication();
        }
    }
}
