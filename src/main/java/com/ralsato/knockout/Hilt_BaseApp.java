/*
 * Base Application that obtains its dependency component from componentManager and injects itself
 * into it once. The manager's supplier calls the DaggerAppComponent builder with an
 * ApplicationModule wrapping this application. get2 asks the manager for the component, and
 * injectIfNeeded casts it to AppInjector and injects this object as BaseApp.
 */
package com.ralsato.knockout;

import android.app.Application;

import androidx.annotation.CallSuper;

import modules.ApplicationModule;

import app.di.qualifiers.ProviderHolder;
import app.di.qualifiers.Casts;

import managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class Hilt_BaseApp extends Application implements ProviderHolder {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.builder().
          setApplicationContextModule(
              new ApplicationModule(Hilt_BaseApp.this)).
          build2();
        }
  });

  public boolean injected = false;

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs before super.onCreate so that injected members are set first. The injected
    // flag is set before the inject call, so any repeat call does nothing.
    injectIfNeeded();
    super.onCreate();
  }

  @Override
  public final ApplicationComponentManager getProvider() {
    return componentManager;
  }

  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AppInjector) get2()).inject((BaseApp) Casts.cast(this));
    }
  }

  @Override
  public final Object get2() {
    return getProvider().get();
  }
}
