/*
 * Abstract base activity that injects TutorialActivity's members and manages its view-model
 * retainer. The constructor registers a context-available listener, so inject runs as soon as a
 * context exists, and the injected flag limits it to one pass. A ComponentManager is created
 * lazily under a lock and serves both injection, through get2, and the retainer. onCreate sets up
 * the retainer only for a Provider2 application, and onDestroy releases it when it was obtained.
 */
package com.ralsato.knockout.ui.video;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.ralsato.common_base.BaseDBActivity;

import managers.ComponentManager;
import managers.ViewModelRetainer;

import app.di.qualifiers.Casts;
import app.di.qualifiers.Provider2;
import app.di.qualifiers.ProviderHolder;

public abstract class Hilt_TutorialActivity<DB extends ViewDataBinding> extends BaseDBActivity<DB> implements ProviderHolder {
    /**
     * Stays null unless initViewModel ran with a Provider2 application.
     */
    public ViewModelRetainer viewModelRetainer;
    /**
     * Volatile so the double-checked creation in getProvider hands other threads a fully built
     * manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so a repeated or re-entrant call does not inject twice.
     */
    public boolean injected = false;

    public Hilt_TutorialActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_TutorialActivity.this.inject();
            }
        });
    }

    private void initViewModel() {
        // The retainer is only set up when the application provides the generated components.
        if ((this.getApplication() instanceof Provider2)
                && (viewModelRetainer = (getProvider().viewModelRetainer())).needsInit()) {
            viewModelRetainer.initWith(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is given the inherited factory as its delegate, so one factory
        // covers both Hilt-bound and other view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers applications that are not Provider2, for which no retainer was
        // ever fetched.
        if (viewModelRetainer != null) {
            viewModelRetainer.release();
        }
    }

    /**
     * Overridable hook that getProvider calls at most once per activity.
     */
    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public final ComponentManager getProvider() {
        // Double-checked: the unlocked read skips the lock once the manager exists, and the second
        // check inside stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // get2 must return a TutorialActivityInjector, or this cast throws ClassCastException.
            TutorialActivityInjector injector = (TutorialActivityInjector) get2();
            TutorialActivity activity = (TutorialActivity) Casts.cast(this);
            injector.inject(activity);
        }
    }

    @Override
    public final Object get2() {
        return getProvider().get2();
    }
}
