/*
 * Base activity that wires dependency injection into the material template screen. Both
 * constructors register a listener that injects members once the context exists, using an injector
 * from a lazily created, lock-guarded ComponentManager. onCreate sets up a ViewModelRetainer when
 * the application implements Provider2, onDestroy clears it, and the view model factory is wrapped
 * by Hilt's activity factory.
 */
package com.ralsato.knockout.newMain.ui.template;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import managers.ComponentManager;
import managers.ViewModelRetainer;

import app.di.qualifiers.Casts;
import app.di.qualifiers.Provider2;
import app.di.qualifiers.ProviderHolder;

public abstract class Hilt_NewMaterialActivity extends AppCompatActivity implements ProviderHolder {

  /**
   * Forwards the layout resource to AppCompatActivity. Both constructors register the listener, so
   * injection happens whichever one a subclass calls.
   */
  public Hilt_NewMaterialActivity(int layoutResId) {
    super(layoutResId);
    registerInjectionListener();
  }
    public boolean injected = false;

  public Hilt_NewMaterialActivity() {
    registerInjectionListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public ViewModelRetainer viewModelComponent;

  /**
   * Volatile so the unsynchronized check in getProvider sees a fully built manager.
   */
  public volatile ComponentManager componentManager;

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelComponent();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ViewModelRetainer retainer = viewModelComponent;
    // viewModelComponent is null when the application is not a Provider2, so the clear is skipped.
    if (retainer != null) {
      retainer.clear();
    }
  }

  public final void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectNewMaterialActivity();
      }
    });
  }

  public final Object componentLock = new Object();

  /** Returns the {@link ComponentManager}, creating it on first use. */
  @Override
  public final ComponentManager getProvider() {
    // Double-checked locking: once the manager exists the lock is skipped, and the recheck inside
    // it ensures only one manager is created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the {@link ComponentManager}. Subclasses can override to provide a custom implementation. */
  public ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  public final void initViewModelComponent() {
    // Only a Provider2 application supplies a retainer; otherwise this method leaves
    // viewModelComponent unset.
    if (getApplication() instanceof Provider2) {
      ViewModelRetainer component = getProvider().getViewModelRetainer();
      viewModelComponent = component;
      if (component.shouldInitialize()) {
        component.initialize(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void injectNewMaterialActivity() {
    // The flag is set before calling the injector, so a later context callback returns without
    // injecting again.
    if (!injected) {
        injected = true;
      ((NewMaterialActivityInjector) get2())
          .injectNewMaterialActivity((NewMaterialActivity) Casts.cast(this));
    }
  }

  @Override
  public final Object get2() {
    return getProvider().get2();
  }
}
