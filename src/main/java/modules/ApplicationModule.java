package modules;

import android.app.Application;

/** Provides the Application to the root component. */
public final class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }
}
