package managers;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Keeps an activity's view-model creation extras while its retained component lives. */
public final class ViewModelRetainer {
    private CreationExtras extras;
    private final Object component;

    public ViewModelRetainer(Object component) {
        this.component = component;
    }

    public Object getComponent() {
        return component;
    }

    public boolean shouldInitialize() {
        return extras == null;
    }

    public void initialize(CreationExtras extras) {
        this.extras = extras;
    }

    public void clear() {
        extras = null;
    }

    public boolean needsInit() {
        return shouldInitialize();
    }

    public void initWith(CreationExtras extras) {
        initialize(extras);
    }

    public void release() {
        clear();
    }
}
