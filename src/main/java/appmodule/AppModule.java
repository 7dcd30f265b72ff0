package appmodule;

import android.app.Activity;
import android.app.Application;

/**
 * A module's hooks into the application's life: creation, SDK start-up, app-wide and activity
 * events. A module overrides the hooks it needs.
 */
public interface AppModule {

    default void onCreate(Application application) {
    }

    default void initSdk(Application application) {
    }

    default void onApplicationEvent(Application application) {
    }

    default void clearProductCache(Application application) {
    }

    void onActivityEvent(Activity activity, int code, Object... params);
}
