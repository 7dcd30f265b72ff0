package managers;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.qualifiers.Provider2;
import app.di.qualifiers.ProviderHolder;
import com.ralsato.knockout.ComponentBuilders;

/**
 * Builds and holds one activity's component, below the activity-retained component that
 * survives configuration changes.
 */
public final class ComponentManager implements Provider2<Object> {
    private final Activity activity;
    private volatile Object component;

    public ComponentManager(Activity activity) {
        this.activity = activity;
    }

    public ViewModelRetainer getRetainer() {
        return new ViewModelProvider((ComponentActivity) activity, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new RetainedHolder(new ViewModelRetainer(retainedComponent()));
            }
        }).get(RetainedHolder.class).retainer;
    }

    public ViewModelRetainer getViewModelRetainer() {
        return getRetainer();
    }

    public ViewModelRetainer viewModelRetainer() {
        return getRetainer();
    }

    private Object retainedComponent() {
        Application app = activity.getApplication();
        if (!(app instanceof ProviderHolder)) {
            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. Found: " + app.getClass());
        }
        ComponentBuilders.RetainedBuilder builder =
            ((ActivityRetainedComponentBuilderEntryPoint) ((ProviderHolder) app).getProvider().get2()).retainedComponentBuilder();
        return builder.build();
    }

    @Override
    public Object get2() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = ((ActivityComponentManager.ActivityComponentBuilderEntryPoint) getRetainer().getComponent())
                        .activityComponentBuilder().activity(activity).build();
                }
            }
        }
        return component;
    }

    /** Keeps the retainer across configuration changes. */
    public static final class RetainedHolder extends ViewModel {
        final ViewModelRetainer retainer;

        RetainedHolder(ViewModelRetainer retainer) {
            this.retainer = retainer;
        }
    }
}
