/*
 * Wires the app's object graph as a tree of component objects: a singleton component built from an
 * application context module, a retained component made from it, and activity, fragment, view,
 * view-with-fragment, service and view-model components made from those. Each builder stores its
 * required argument, rejecting null, and its build method refuses to run until that argument is
 * set, then hands the parent components to the child it creates. Objects come from
 * SwitchingProvider classes whose get method picks a constructor or factory call by an integer id;
 * wrapping one in DoubleCheck makes it hand out one cached instance. The singleton component
 * caches remote APIs, one database, a request context provider and five repositories, which the
 * view-model component passes into new view models on each request. Every provider field must be
 * assigned before any get call, because providers read sibling fields only when get runs; each
 * constructor does this through initialize.
 */
package com.ralsato.knockout;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ralsato.knockout.newMain.ui.MainViewModel;
import com.ralsato.knockout.newMain.ui.MainViewModelHolder;
import com.ralsato.knockout.newMain.ui.MainViewModelRef;
import com.ralsato.knockout.newMain.ui.NewMainActivity;
import com.ralsato.knockout.newMain.ui.ViewModelBindingModule;
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel;
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModelHiltModule;
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModelHolder;
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModelHolder2;
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel;
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModelHiltModule;
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModelHolder;
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModelHolder2;
import com.ralsato.knockout.newMain.ui.search.SearchActivity;
import com.ralsato.knockout.newMain.ui.template.NewMaterialActivity;
import com.ralsato.knockout.ui.video.TutorialActivity;
import com.ralsato.knockout.ui.video.TutorialViewModelHiltModule;
import com.ralsato.knockout.ui.video.TutorialViewModel;
import com.ralsato.knockout.ui.video.TutorialViewModelHolder;
import com.ralsato.knockout.ui.video.TutorialViewModelRef;
import com.ralsato.material.room.MaterialDao;
import com.ralsato.material.room.MaterialDataBase;
import com.ralsato.material.room.TemplateDao;
import com.ralsato.material.v2.data.local.dao.BannerDao;
import com.ralsato.material.v2.data.local.dao.VideoTutorialDao;
import com.ralsato.material.v2.data.repository.BannerRoomRepositoryImpl;
import com.ralsato.material.v2.data.repository.MaterialCategoryRoomRepositoryImpl;
import com.ralsato.material.v2.data.repository.MaterialRoomRepositoryImpl;
import com.ralsato.material.v2.data.repository.TemplateRoomRepositoryImpl;
import com.ralsato.material.v2.data.repository.VideoTutorialRepositoryImpl;
import com.ralsato.material.v2.domain.usecase.ObserveMaterialBeanUseCase;
import com.ralsato.material.v2.domain.usecase.ObserveMaterialCategoryBeanUseCase;
import com.ralsato.material.viewmodel.NewMaterialViewModel;
import com.ralsato.material.viewmodel.NewMaterialViewModelHolder;
import com.ralsato.material.viewmodel.NewMaterialViewModelModule;
import com.ralsato.material.viewmodel.NewMaterialViewModelRef;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point for the graph: callers obtain a Builder, give it the application context module and
 * call build2 to get the root component. The class itself holds no state.
 */
@dagger.internal.DaggerGenerated
public final class DaggerAppComponent {
  /**
   * Returns a fresh builder on each call; builders share nothing with one another.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Must be set through setApplicationContextModule before build2. The field is public, so a
     * direct assignment of null is still caught by the check in build2.
     */
    public ContextModules.ApplicationModule applicationContextModule;

    public Builder() {
    }

    /**
     * Rejects null with a NullPointerException at once, so the failure shows at the setter rather
     * than at build time; returns this for chaining.
     */
    public Builder setApplicationContextModule(ContextModules.ApplicationModule applicationContextModule) {
      this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws IllegalStateException if the module was never set. Otherwise each call creates a new
     * SingletonCImpl with its own cached providers, so two calls yield two graphs whose cached
     * objects are not shared through these providers.
     */
    public AppModules.SingletonComponent build2() {
      dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, ContextModules.ApplicationModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the retained component under one singleton component, which is fixed at construction;
   * the ViewModelRetainer must be supplied before build.
   */
  public static final class ActivityRetainedCBuilder implements AppModules.ActivityRetainedComponent.ActivityRetainedComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public managers.ViewModelRetainer savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(managers.ViewModelRetainer savedStateHandleHolder) {
      this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AppModules.ActivityRetainedComponent build() {
      // Fails with IllegalStateException when savedStateHandleHolder was never set, whether by the
      // setter or by direct field assignment.
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, managers.ViewModelRetainer.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Service components inherit only the singleton component, so they see singleton bindings but
   * nothing from the retained or activity level.
   */
  public static final class ServiceCBuilder implements AppModules.ServiceComponent.ServiceComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public Service service;

    public ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = dagger.internal.Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AppModules.ServiceComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Carries the singleton, retained and activity components, so a view component created from an
   * activity keeps the whole ancestor chain; the view is its one required argument.
   */
  public static final class ViewCBuilder implements AppModules.ViewComponent.ViewComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public View view;

    public ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppModules.ViewComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Like ViewCBuilder but also carries the fragment component, so views created inside a fragment
   * sit under that fragment's component.
   */
  public static final class ViewWithFragmentCBuilder implements AppModules.ViewWithFragmentComponent.ViewWithFragmentComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public View view;

    public ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppModules.ViewWithFragmentComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Handed out by ActivityCImpl.fragmentComponentBuilder; the fragment argument is required before
   * build.
   */
  public static final class FragmentCBuilder implements AppModules.FragmentComponent.FragmentComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AppModules.FragmentComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Needs two arguments. build checks savedStateHandle first, so a builder missing both reports
   * the SavedStateHandle requirement.
   */
  public static final class ViewModelCBuilder implements AppModules.ViewModelComponent.ViewModelComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public SavedStateHandle savedStateHandle;

    public dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppModules.ViewModelComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Handed out by ActivityRetainedCImpl.activityComponentBuilder, so every activity component it
   * builds shares that retained component.
   */
  public static final class ActivityCBuilder implements AppModules.ActivityComponent.ActivityComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppModules.ActivityComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Leaf component: it only stores its four ancestors and exposes no bindings or child builders of
   * its own.
   */
  public static final class ViewWithFragmentCImpl extends AppModules.ViewWithFragmentComponent {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Leaf component for views created under an activity; it holds the ancestor chain and offers
   * nothing beyond it.
   */
  public static final class ViewCImpl extends AppModules.ViewComponent {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final ViewCImpl viewCImpl = this;

    public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Fragment-level component; it reaches view-model support and view-with-fragment builders
   * through its stored ancestors.
   */
  public static final class FragmentCImpl extends AppModules.FragmentComponent {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl = this;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegates to the activity component, so a fragment uses the same view-model key map as its
     * activity; each call still gets a new factory object, because ActivityCImpl builds one per
     * call.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component together with its ancestors, so views created here sit under
     * the fragment.
     */
    @Override
    public ComponentBuilders.ViewWithFragmentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Creates view models. None of its five providers is wrapped in DoubleCheck, so every get builds
   * a new view model.
   */
  public static final class ViewModelCImpl extends AppModules.ViewModelComponent {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ViewModelCImpl viewModelCImpl = this;

    /**
     * Assigned in initialize with ids 0 to 4; each id selects one case in SwitchingProvider.get
     * below.
     */
    public dagger.internal.Provider<HomeViewModel> homeViewModelProvider;

    public dagger.internal.Provider<MainViewModel> mainViewModelProvider;

    public dagger.internal.Provider<NewMaterialViewModel> newMaterialViewModelProvider;

    public dagger.internal.Provider<TutorialViewModel> tutorialViewModelProvider;

    public dagger.internal.Provider<VideoTutorialViewModel> videoTutorialViewModelProvider;

    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Sets the provider fields before getHiltViewModelMap can read them; Guava's ImmutableMap
      // rejects null values with a NullPointerException.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.newMaterialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.tutorialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.videoTutorialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
    }

    /**
     * Returns an empty map: no view model is offered for assisted creation.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Keys the five providers by class-name strings taken from the holder classes; LazyClassKeyMap
     * matches a Class lookup against those names only when asked. The raw Provider casts let the
     * differently typed providers share one map of Provider<ViewModel>. If two holder names were
     * equal, ImmutableMap.of would throw IllegalArgumentException.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      return dagger.internal.LazyClassKeyMap.of(ImmutableMap.<String, Provider<ViewModel>>of(HomeViewModelHolder.viewModelClassName, ((Provider) homeViewModelProvider), MainViewModelHolder.mainViewModelClassName, ((Provider) mainViewModelProvider), NewMaterialViewModelHolder.className, ((Provider) newMaterialViewModelProvider), TutorialViewModelHolder.viewModelClassName, ((Provider) tutorialViewModelProvider), VideoTutorialViewModelHolder.viewModelClassName, ((Provider) videoTutorialViewModelProvider)));
    }

    /**
     * Builds a new use case on each call around the singleton's cached MaterialRepository2
     * (materialDaoModuleProvider, backed by MaterialRoomRepositoryImpl).
     */
    public ObserveMaterialBeanUseCase observeMaterialBeanUseCase() {
      return new ObserveMaterialBeanUseCase(singletonCImpl.materialDaoModuleProvider.get());
    }

    /**
     * Same pattern, with the cached MaterialCategoryRepository backed by
     * MaterialCategoryRoomRepositoryImpl.
     */
    public ObserveMaterialCategoryBeanUseCase observeMaterialCategoryBeanUseCase() {
      return new ObserveMaterialCategoryBeanUseCase(singletonCImpl.materialCategoryDaoProvider.get());
    }

    /**
     * One class serves all five view models, with providerId choosing the constructor. Holding all
     * three component references lets a case draw on singleton bindings and on this view-model
     * component's use-case methods.
     */
    public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int providerId;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
          int providerId) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.providerId = providerId;
      }

      /**
       * Each call builds a new object. Example: id 2 calls observeMaterialCategoryBeanUseCase and
       * observeMaterialBeanUseCase, each making a new use case, and fetches the cached
       * TemplateRepository2 from videoTutorialModuleProvider. Two NewMaterialViewModel instances
       * therefore share that repository but not their use cases.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (providerId) {
          case 0: // com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel 
          // A new SignInGate is made for each HomeViewModel, while the banner and template
          // repositories are the singleton's cached instances.
          return (T) new HomeViewModel(singletonCImpl.bannerDaoProvider.get(), singletonCImpl.videoTutorialModuleProvider.get(), new app.factory.SignInGate());

          case 1: // com.ralsato.knockout.newMain.ui.MainViewModel 
          return (T) new MainViewModel();

          case 2: // com.ralsato.material.viewmodel.NewMaterialViewModel 
          return (T) new NewMaterialViewModel(viewModelCImpl.observeMaterialCategoryBeanUseCase(), viewModelCImpl.observeMaterialBeanUseCase(), singletonCImpl.videoTutorialModuleProvider.get());

          case 3: // com.ralsato.knockout.ui.video.TutorialViewModel 
          // TutorialViewModel and VideoTutorialViewModel (case 4) receive the same cached
          // VideoTutorialRepository instance.
          return (T) new TutorialViewModel(singletonCImpl.videoTutorialProvider.get());

          case 4: // com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel 
          return (T) new VideoTutorialViewModel(singletonCImpl.videoTutorialProvider.get());

          // Reached only for ids outside 0 to 4, and initialize assigns none of those.
          default: throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * Activity-level component; the builders it hands out always carry this instance and its
   * retained component.
   */
  public static final class ActivityCImpl extends AppModules.ActivityComponent {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectNewMaterialActivity(NewMaterialActivity newMaterialActivity) {
    }

    @Override
    public void injectMembers(NewMainActivity newMainActivity) {
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
    }

    @Override
    public void inject(TutorialActivity tutorialActivity) {
    }

    /**
     * Returns a fresh builder on each call; every fragment component built from it shares this
     * activity component.
     */
    @Override
    public ComponentBuilders.FragmentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ComponentBuilders.ViewBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builds a new library factory on each call from the current key map and a new
     * ViewModelCBuilder. That builder is bound to the singleton and retained components, so view
     * models created through it hang under the retained component, not this activity component.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public ComponentBuilders.ViewModelBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Pairs each of the five view-model class names with a Boolean from its module's static
     * method, and rebuilds the map on every call. The names come from Ref and Holder2 classes,
     * while getHiltViewModelMap reads Holder classes, so a change to one set of name constants
     * needs the matching change in the other.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return dagger.internal.LazyClassKeyMap.of(ImmutableMap.<String, Boolean>of(HomeViewModelHolder2.className, HomeViewModelHiltModule.HomeViewModelKeyModule.provide(), MainViewModelRef.mainViewModelClassName, ViewModelBindingModule.KeySetModule.provideKeySetEnabled(), NewMaterialViewModelRef.className, NewMaterialViewModelModule.ViewModelKeyModule.provideKeySetEnabled(), TutorialViewModelRef.viewModelClassName, TutorialViewModelHiltModule.ViewModelKeyProvider.provideEnabled(), VideoTutorialViewModelHolder2.className, VideoTutorialViewModelHiltModule.VideoTutorialViewModelKeyModule.isEnabled()));
    }
  }

  /**
   * Service component: it keeps only the singleton component and adds no bindings.
   */
  public static final class ServiceCImpl extends AppModules.ServiceComponent {
    public final SingletonCImpl singletonCImpl;

    public final ServiceCImpl serviceCImpl = this;

    public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Retained component shared by the activity components built from it; its only binding is a
   * cached RetainedLifecycle.
   */
  public static final class ActivityRetainedCImpl extends AppModules.ActivityRetainedComponent {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so retainedLifecycle returns the same object for the life of this
     * component.
     */
    public dagger.internal.Provider<ScopeLifecycles.RetainedLifecycle> activityViewModelProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        managers.ViewModelRetainer savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final managers.ViewModelRetainer savedStateHandleHolderParam) {
      // DoubleCheck memoizes the first result of provideLifecycle. Id 0 is the only id this
      // SwitchingProvider handles, and any other id throws AssertionError.
      this.activityViewModelProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ScopeLifecycles.RetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ScopeLifecycles.RetainedLifecycle retainedLifecycle() {
      // The first call runs LifecycleFactory.provideLifecycle; later calls return the cached
      // object.
      return activityViewModelProvider.get();
    }

    @Override
    public ComponentBuilders.ActivityBuilder activityComponentBuilder() {
      // Each activity component built here shares this retained component and therefore its
      // lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int providerId;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int providerId) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.providerId = providerId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (providerId) {
          case 0: // ScopeLifecycles.RetainedLifecycle 
          return (T) RetainedComponentManager.LifecycleFactory.provideLifecycle();

          default: throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * Root component: it holds the application context module and the app-wide cached providers, and
   * its child builders start the component chain.
   */
  public static final class SingletonCImpl extends AppModules.SingletonComponent {
    public final ContextModules.ApplicationModule applicationContextModule;

    public final SingletonCImpl singletonCImpl = this;

    /**
     * Caches the BannerApi from ApiFactory (id 1), which only BannerRoomRepositoryImpl receives.
     */
    public dagger.internal.Provider<api.BannerApi> databaseModuleProvider;

    /**
     * One cached MaterialDataBase, built from the application context (id 2), read by every DAO
     * method below.
     */
    public dagger.internal.Provider<MaterialDataBase> materialDatabaseProvider;

    /**
     * The concrete-class providers here and below are not cached. Code that goes through the
     * interface-typed DoubleCheck provider paired with each one always receives a single
     * repository instance.
     */
    public dagger.internal.Provider<com.ralsato.material.v2.data.repository.BannerRoomRepositoryImpl> bannerRepositoryProvider;

    /**
     * Cached BannerRepository, backed by bannerRepositoryProvider; HomeViewModel receives it.
     */
    public dagger.internal.Provider<app.repository.BannerRepository> bannerDaoProvider;

    /**
     * Cached MaterialApi from WriterFactory (id 5), shared by the template, category and material
     * repositories.
     */
    public dagger.internal.Provider<api.MaterialApi> materialDaoProvider;

    public dagger.internal.Provider<com.ralsato.material.v2.data.repository.TemplateRoomRepositoryImpl> templateRepositoryProvider;

    /**
     * Cached TemplateRepository2 backed by TemplateRoomRepositoryImpl; both HomeViewModel and
     * NewMaterialViewModel receive this same instance.
     */
    public dagger.internal.Provider<app.repository.TemplateRepository2> videoTutorialModuleProvider;

    public dagger.internal.Provider<com.ralsato.material.v2.data.repository.MaterialCategoryRoomRepositoryImpl> materialCategoryRepositoryProvider;

    public dagger.internal.Provider<app.repository.MaterialCategoryRepository> materialCategoryDaoProvider;

    public dagger.internal.Provider<com.ralsato.material.v2.data.repository.MaterialRoomRepositoryImpl> materialRepositoryProvider;

    /**
     * Cached MaterialRepository2 backed by MaterialRoomRepositoryImpl, consumed through
     * observeMaterialBeanUseCase.
     */
    public dagger.internal.Provider<app.repository.MaterialRepository2> materialDaoModuleProvider;

    /**
     * Cached VideoTutorialApi from NetworkServiceFactory (id 9), handed only to
     * VideoTutorialRepositoryImpl.
     */
    public dagger.internal.Provider<api.VideoTutorialApi> videoTutorialDaoProvider;

    public dagger.internal.Provider<com.ralsato.material.v2.data.repository.VideoTutorialRepositoryImpl> videoTutorialRepositoryProvider;

    /**
     * Cached VideoTutorialRepository used by TutorialViewModel and VideoTutorialViewModel.
     */
    public dagger.internal.Provider<app.repository.VideoTutorialRepository> videoTutorialProvider;

    /**
     * Cached request context provider; every repository built below receives this same object.
     */
    public dagger.internal.Provider<request.RequestContextProvider> repositoryModuleProvider;

    /**
     * Not cached: each direct get makes a new MaterialRequestContextProvider, so repositories
     * obtain it through repositoryModuleProvider to share one.
     */
    public dagger.internal.Provider<app.di.binding.MaterialRequestContextProvider> moduleFactoryProvider;

    public SingletonCImpl(ContextModules.ApplicationModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Runs after applicationContextModule is assigned, because case 2 reads that field when the
      // database is first requested.
      initialize(applicationContextModuleParam);

    }

    /**
     * Only builds provider objects; no API, database or repository is created here. Creation waits
     * for the first get, and each SwitchingProvider reads sibling fields at that moment, so the
     * order of these assignments matters only in that all must finish before any get.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void initialize(final ContextModules.ApplicationModule applicationContextModuleParam) {
      this.databaseModuleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<api.BannerApi>(singletonCImpl, 1));
      this.materialDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<MaterialDataBase>(singletonCImpl, 2));
      this.moduleFactoryProvider = new SwitchingProvider<app.di.binding.MaterialRequestContextProvider>(singletonCImpl, 3);
      // The raw cast lets a cached provider of the interface type wrap the provider of the
      // concrete class; the same pattern repeats for each repository below.
      this.repositoryModuleProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider) moduleFactoryProvider);
      this.bannerRepositoryProvider = new SwitchingProvider<BannerRoomRepositoryImpl>(singletonCImpl, 0);
      this.bannerDaoProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider) bannerRepositoryProvider);
      this.materialDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<api.MaterialApi>(singletonCImpl, 5));
      this.templateRepositoryProvider = new SwitchingProvider<TemplateRoomRepositoryImpl>(singletonCImpl, 4);
      this.videoTutorialModuleProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider) templateRepositoryProvider);
      this.materialCategoryRepositoryProvider = new SwitchingProvider<MaterialCategoryRoomRepositoryImpl>(singletonCImpl, 6);
      this.materialCategoryDaoProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider) materialCategoryRepositoryProvider);
      this.materialRepositoryProvider = new SwitchingProvider<MaterialRoomRepositoryImpl>(singletonCImpl, 7);
      this.materialDaoModuleProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider) materialRepositoryProvider);
      this.videoTutorialDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<api.VideoTutorialApi>(singletonCImpl, 9));
      this.videoTutorialRepositoryProvider = new SwitchingProvider<VideoTutorialRepositoryImpl>(singletonCImpl, 8);
      this.videoTutorialProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider) videoTutorialRepositoryProvider);
    }

    @Override
    public void inject(BaseApp baseApp) {
    }

    @Override
    public Set<Boolean> fragmentContextFixFlags() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ComponentBuilders.RetainedBuilder retainedComponentBuilder() {
      // Each retained component built here shares this singleton's cached providers.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ComponentBuilders.ServiceBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Each call asks BannerDaoFactory again, passing the one cached database; the DAO itself is
     * not cached here.
     */
    public BannerDao bannerDao() {
      return app.di.factory.BannerDaoFactory.provideInstance(materialDatabaseProvider.get());
    }

    /**
     * Obtains the MaterialDao through TemplateDaoFactory; the category and material repositories
     * (ids 6 and 7) use it.
     */
    public MaterialDao materialDao() {
      return app.di.factory.TemplateDaoFactory.provideInstance(materialDatabaseProvider.get());
    }

    /**
     * Used only by the video tutorial repository (id 8), again with the shared cached database.
     */
    public VideoTutorialDao videoTutorialDao() {
      return app.di.factory.VideoTutorialDaoFactory.provideInstance(materialDatabaseProvider.get());
    }

    /**
     * Returns a TemplateDao through RoomDaoFactory for TemplateRoomRepositoryImpl (id 4).
     */
    public TemplateDao materialRoomDao() {
      return app.di.factory.RoomDaoFactory.provideInstance(materialDatabaseProvider.get());
    }

    /**
     * Singleton-level provider with ten ids, each creating one object without caching; the
     * DoubleCheck wrappers in initialize supply the caching.
     */
    @SuppressWarnings("unchecked")
    public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int providerId;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int providerId) {
        this.singletonCImpl = singletonCImpl;
        this.providerId = providerId;
      }

      /**
       * Example: the first bannerDaoProvider.get() runs DoubleCheck, which calls case 0. That
       * calls databaseModuleProvider.get() (case 1, ApiFactory), then bannerDao(), which first
       * triggers case 2 to build the database, then repositoryModuleProvider.get() (case 3, a new
       * MaterialRequestContextProvider). Each wrapper stores its result, so later calls reuse the
       * same repository, database and request context.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (providerId) {
          case 0: // com.ralsato.material.v2.data.repository.BannerRoomRepositoryImpl 
          return (T) new BannerRoomRepositoryImpl(singletonCImpl.databaseModuleProvider.get(), singletonCImpl.bannerDao(), singletonCImpl.repositoryModuleProvider.get());

          case 1: // RemoteApis.BannerApi 
          return (T) app.di.factory.ApiFactory.provideInstance();

          case 2: // com.ralsato.material.room.MaterialDataBase 
          // Reads the application context through ContextFactory from the module that was given to
          // the builder.
          return (T) app.di.factory.DatabaseFactory.provideInstance(ContextModules.ContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // RequestContexts.MaterialRequestContextProvider 
          return (T) new app.di.binding.MaterialRequestContextProvider();

          case 4: // com.ralsato.material.v2.data.repository.TemplateRoomRepositoryImpl 
          return (T) new TemplateRoomRepositoryImpl(singletonCImpl.materialDatabaseProvider.get(), singletonCImpl.materialDaoProvider.get(), singletonCImpl.materialRoomDao(), singletonCImpl.repositoryModuleProvider.get());

          case 5: // RemoteApis.MaterialApi 
          return (T) app.di.factory.WriterFactory.provideInstance();

          case 6: // com.ralsato.material.v2.data.repository.MaterialCategoryRoomRepositoryImpl 
          return (T) new MaterialCategoryRoomRepositoryImpl(singletonCImpl.materialDaoProvider.get(), singletonCImpl.materialDao(), singletonCImpl.repositoryModuleProvider.get());

          case 7: // com.ralsato.material.v2.data.repository.MaterialRoomRepositoryImpl 
          return (T) new MaterialRoomRepositoryImpl(singletonCImpl.materialDaoProvider.get(), singletonCImpl.materialDao(), singletonCImpl.repositoryModuleProvider.get());

          case 8: // com.ralsato.material.v2.data.repository.VideoTutorialRepositoryImpl 
          return (T) new VideoTutorialRepositoryImpl(singletonCImpl.videoTutorialDaoProvider.get(), singletonCImpl.videoTutorialDao(), singletonCImpl.repositoryModuleProvider.get());

          case 9: // RemoteApis.VideoTutorialApi 
          return (T) app.di.factory.NetworkServiceFactory.provideInstance();

          // Ids outside 0 to 9 are never assigned in initialize, so this branch signals a broken
          // id mapping.
          default: throw new AssertionError(providerId);
        }
      }
    }
  }
}
