package modules;

import android.app.Application;

import com.ralsato.knockout.ContextModules;

/** Provides the Application to the root component. */
public final class ApplicationModule extends ContextModules.ApplicationModule {
    public ApplicationModule(Application application) {
        super(application);
    }
}
