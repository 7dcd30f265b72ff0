/*
 * Gives NewMainActivity its member injection, component holder and view-model setup. The
 * constructor registers a listener that runs injectOnce as soon as the activity has a context,
 * which takes the object from get2 and injects into the activity. getProvider lazily creates one
 * ComponentManager, shared by injection and view-model setup. onCreate initializes the retained
 * view-model state after the superclass runs, and onDestroy clears it.
 */
package com.ralsato.knockout.newMain.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.ralsato.common_base.BaseEdgeToEdgeActivity;
import com.ralsato.common_base.BasePresenter;

import managers.ComponentManager;
import managers.ViewModelRetainer;
import app.di.qualifiers.Casts;
import app.di.qualifiers.Provider2;
import app.di.qualifiers.ProviderHolder;

public abstract class Hilt_NewMainActivity extends BaseEdgeToEdgeActivity<BasePresenter<BaseModel>> implements ProviderHolder {
  public final Object componentLock = new Object();

  /**
   * Volatile so a manager created inside the lock is fully visible to threads that read it outside
   * the lock in getProvider.
   */
  public volatile ComponentManager componentManager;

  /**
   * Set before injection starts, so a repeat context callback does not inject a second time.
   */
  public boolean injected = false;

  public Hilt_NewMainActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // The listener is added in the constructor so it is in place before the context becomes
    // available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  private void initViewModelComponent() {
    // When the application does not implement Provider2, retainedComponentManager stays null, and
    // onDestroy skips clearing it.
    if (getApplication() instanceof Provider2) {
      retainedComponentManager = getProvider().getRetainer();
      // Initialization runs only when the retainer asks for it, so the state is not overwritten on
      // later onCreate calls.
      if (retainedComponentManager.shouldInitialize()) {
        retainedComponentManager.initialize(getDefaultViewModelCreationExtras());
      }
    }
  }


    public ViewModelRetainer retainedComponentManager;

    @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so view models not handled by the injected factories still
    // come from the default one.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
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
    // The null check covers activities where initViewModelComponent never assigned a retainer.
    if (retainedComponentManager != null) {
      retainedComponentManager.clear();
    }
  }

  @Override
  public final ComponentManager getProvider() {
    // Double-checked locking: the unlocked check avoids synchronizing after creation, and the
    // second check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }


  public void injectOnce() {
        if (!injected) {
            injected = true;
            ((NewMainActivityInjector) get2()).injectMembers((NewMainActivity) Casts.cast(this));
        }
    }

    /**
     * Delegates to the shared manager, so every call uses the same component.
     */
    @Override
  public final Object get2() {
    return getProvider().get2();
  }
}
