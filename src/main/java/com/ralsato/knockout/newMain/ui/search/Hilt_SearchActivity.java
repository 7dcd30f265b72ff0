/*
 * Base activity that wires dependency injection into the search screen. A listener registered in
 * the constructor injects members once the activity's context becomes available, using an injector
 * obtained from a lazily created ComponentManager. onCreate fetches a ViewModelRetainer from that
 * manager when the application implements Provider2, and onDestroy clears it. View model creation
 * is routed through Hilt's activity factory wrapped around the default one.
 */
package com.ralsato.knockout.newMain.ui.search;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.ralsato.common_base.BaseActivity;

import managers.ComponentManager;
import managers.ViewModelRetainer;

import app.di.qualifiers.Casts;
import app.di.qualifiers.Provider2;
import app.di.qualifiers.ProviderHolder;

public abstract class Hilt_SearchActivity extends BaseActivity implements ProviderHolder {
  /**
   * Volatile so the unlocked null check in getProvider sees a fully constructed manager published
   * by another thread.
   */
  public volatile ComponentManager componentManager;

  public final Object componentLock = new Object();

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectSearchActivity();
      }
    });
  }

  public ViewModelRetainer viewModelComponent;

  private void initViewModelComponent() {
    // Without a Provider2 application no retainer is fetched, viewModelComponent stays null, and
    // onDestroy's null check covers that case.
    if (getApplication() instanceof Provider2) {
      ViewModelRetainer component = getProvider().getViewModelRetainer();
      viewModelComponent = component;
      // Initialization with the activity's creation extras happens only when the retainer asks for
      // it.
      if (component.shouldInitialize()) {
        component.initialize(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelComponent();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ViewModelRetainer retainer = viewModelComponent;
    if (retainer != null) {
      retainer.clear();
    }
  }

  /** Returns the {@link ComponentManager}, creating it on first use. */
  @Override
  public final ComponentManager getProvider() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Second check inside the lock stops two threads that both saw null from each creating a
        // manager.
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

  public void injectSearchActivity() {
    // The flag is set before injecting so a repeated context callback does not inject a second
    // time.
    if (!injected) {
        injected = true;
      ((SearchActivityInjector) get2())
          .injectSearchActivity((SearchActivity) Casts.cast(this));
    }
  }

  @Override
  public final Object get2() {
    return getProvider().get2();
  }

    public boolean injected = false;

  public Hilt_SearchActivity() {
    super();
    // Registering in the constructor makes injection run as soon as the context is available,
    // ahead of subclass code that uses injected fields.
    registerInjectionListener();
  }
}
