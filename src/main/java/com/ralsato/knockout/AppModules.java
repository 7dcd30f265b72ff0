/*
 * Declares the app's Dagger component tree: one singleton root plus subcomponents for
 * activity-retained, activity, fragment, view, view-with-fragment, view-model and service
 * lifetimes, each marked with its scope. A parent reaches each child through a small Entry module,
 * declared at the bottom of the file. That module lists the child in its subcomponents attribute
 * and binds the child's builder to a shared base builder type. The chain runs from
 * SingletonComponent to ActivityRetainedComponent and ServiceComponent. ActivityRetainedComponent
 * leads to ActivityComponent and ViewModelComponent, ActivityComponent to FragmentComponent and
 * ViewComponent, and FragmentComponent to ViewWithFragmentComponent. Most components also
 * implement entry-point interfaces through which outside code asks them for builders, factories or
 * injection.
 */
package com.ralsato.knockout;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import builders.ActivityComponentBuilderBase;
import builders.ActivityRetainedBuilderBase;
import builders.FragmentBuilderBase;
import builders.ServiceBuilderBase;
import builders.ViewBuilderBase;
import builders.ViewModelBuilderBase;
import builders.ViewWithFragmentBuilderBase;

import com.ralsato.knockout.newMain.ui.ViewModelBindingModule;
import com.ralsato.knockout.newMain.ui.NewMainActivityInjector;
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModelHiltModule;
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModelHiltModule;
import com.ralsato.knockout.newMain.ui.search.SearchActivityInjector;
import com.ralsato.knockout.newMain.ui.template.NewMaterialActivityInjector;
import com.ralsato.knockout.ui.video.TutorialActivityInjector;
import com.ralsato.knockout.ui.video.TutorialViewModelHiltModule;
import com.ralsato.material.viewmodel.NewMaterialViewModelModule;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import app.di.factory.BannerRepositoryModule;
import app.di.factory.DatabaseModule;
import app.di.factory.MaterialRepositoryModule;
import app.di.factory.ReaderModule;
import app.di.factory.TemplateRepositoryModule;
import app.di.factory.VideoTutorialRepositoryModule;

import extras.ExtrasHolder;
import extras.ExtrasModule;
import extrasholder.ExtrasHolderModule;

import app.di.qualifiers.Tagged;
import app.di.qualifiers.QualifierMarker;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;

import javax.inject.Singleton;

import managers.ActivityComponentManager;
import managers.ActivityRetainedComponentBuilderEntryPoint;
import managers.ActivityRetainedLifecycleEntryPoint;
import managers.ActivityRetainedLifecycleModule;
import managers.FragmentComponentManager;
import managers.SavedStateHandleModule;
import managers.ServiceComponentManager;
import managers.ViewComponentManager;

import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import modules.ApplicationModule;

import app.di.singleton.SingletonComponentMarker;

import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;

public final class AppModules {

    /**
     * Leaf of the tree: it installs no modules and hands out no child builders, so it can only
     * supply what FragmentComponent and its ancestors bind. It shares ViewScoped with
     * ViewComponent, and a ViewScoped binding is cached once per instance of either component.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, Tagged {

        /**
         * Adds no methods of its own; its build steps come from ViewWithFragmentBuilderBase, the
         * type ViewWithFragmentComponentEntry binds it to.
         */
        @Subcomponent.Builder
        public interface ViewWithFragmentComponentBuilder extends ViewWithFragmentBuilderBase {
        }
    }

    /**
     * Child of ActivityComponent via FragmentComponentEntry. Its only module links in
     * ViewWithFragmentComponent, whose builder outside code obtains through
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent(modules = ViewWithFragmentComponentEntry.class)
    @FragmentScoped
    public abstract static class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, Tagged {

        @Subcomponent.Builder
        public interface FragmentComponentBuilder extends FragmentBuilderBase {
        }
    }

    /**
     * Child of ActivityComponent via ViewComponentEntry; like ViewWithFragmentComponent, it
     * installs nothing and sees only bindings from the activity level up.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent, Tagged {

        @Subcomponent.Builder
        public interface ViewComponentBuilder extends ViewBuilderBase {
        }
    }

    /**
     * Child of ActivityRetainedComponent via ViewModelComponentEntry. Beside the view-model
     * factory module, it installs one binding module for each of five view models. Each of those
     * has a key module on ActivityRetainedComponent, so a new view model needs an entry in both
     * lists. ViewModelScoped bindings last as long as one instance of this component.
     */
    @Subcomponent(modules = {dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
            HomeViewModelHiltModule.HomeViewModelBindingModule.class,
            ViewModelBindingModule.ViewModelBinds.class,
            NewMaterialViewModelModule.ViewModelBindingModule.class, TutorialViewModelHiltModule.ViewModelBinding.class,
            VideoTutorialViewModelHiltModule.VideoTutorialViewModelBindingModule.class})
    @ViewModelScoped
    public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, Tagged {

        @Subcomponent.Builder
        public interface ViewModelComponentBuilder extends ViewModelBuilderBase {
        }
    }

    /**
     * Child of ActivityRetainedComponent. Because it implements the four activity injector
     * interfaces, those activities are injected from here. Through FragmentComponentEntry and
     * ViewComponentEntry it is the parent of the fragment and view components, and it hands out
     * their builders via the two BuilderEntryPoint interfaces.
     */
    @Subcomponent(modules = {FragmentComponentEntry.class, ViewComponentEntry.class, HiltWrapper_ActivityModule.class,
            dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class})
    @ActivityScoped
    public abstract static class ActivityComponent implements NewMainActivityInjector, SearchActivityInjector,
            NewMaterialActivityInjector, TutorialActivityInjector, dagger.hilt.android.components.ActivityComponent,
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, Tagged {

        @Subcomponent.Builder
        public interface ActivityComponentBuilder extends ActivityComponentBuilderBase {
        }
    }

    /**
     * Child of SingletonComponent and parent of ActivityComponent and ViewModelComponent, so both
     * of those see its bindings, including the saved-state and retained-lifecycle modules. It
     * holds the key modules matching the five binding modules on ViewModelComponent.
     */
    @Subcomponent(modules = {ActivityComponentEntry.class, ViewModelComponentEntry.class,
            ActivityRetainedLifecycleModule.class, SavedStateHandleModule.class,
            HomeViewModelHiltModule.HomeViewModelKeyModule.class,
            ViewModelBindingModule.KeySetModule.class,
            NewMaterialViewModelModule.ViewModelKeyModule.class, TutorialViewModelHiltModule.ViewModelKeyProvider.class,
            VideoTutorialViewModelHiltModule.VideoTutorialViewModelKeyModule.class})
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedLifecycleEntryPoint, Tagged {

        @Subcomponent.Builder
        public interface ActivityRetainedComponentBuilder extends ActivityRetainedBuilderBase {
        }
    }

    /**
     * Child of SingletonComponent via ServiceComponentEntry; it installs no modules, so services
     * see only application-level bindings.
     */
    @Subcomponent
    @ServiceScoped
    public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, Tagged {

        @Subcomponent.Builder
        public interface ServiceComponentBuilder extends ServiceBuilderBase {
        }
    }

    @Singleton
    @Component(modules = {ApplicationModule.class, BannerRepositoryModule.class, ActivityRetainedComponentEntry.class,
            ServiceComponentEntry.class, ExtrasHolderModule.class, ExtrasModule.class,
            HiltWrapper_WorkerFactoryModule.class, MaterialRepositoryModule.class, ReaderModule.class,
            DatabaseModule.class, TemplateRepositoryModule.class, VideoTutorialRepositoryModule.class})
    public abstract static class SingletonComponent implements AppInjector, ExtrasHolder.ExtrasEntryPoint,
            ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            SingletonComponentMarker, Tagged {
    }

    @Module(subcomponents = ViewWithFragmentComponent.class)
    @QualifierMarker
    public interface ViewWithFragmentComponentEntry {
        @Binds
        ViewWithFragmentBuilderBase createBuilder(ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
    }

    /**
     * Installed on ActivityComponent, where it makes FragmentBuilderBase available.
     */
    @Module(subcomponents = FragmentComponent.class)
    @QualifierMarker
    public interface FragmentComponentEntry {
        @Binds
        FragmentBuilderBase createBuilder(FragmentComponent.FragmentComponentBuilder builder);
    }

    @Module(subcomponents = ViewComponent.class)
    @QualifierMarker
    public interface ViewComponentEntry {
        @Binds
        ViewBuilderBase createBuilder(ViewComponent.ViewComponentBuilder builder);
    }

    /**
     * Installed on ActivityRetainedComponent, so view-model components are created below the
     * retained level.
     */
    @Module(subcomponents = ViewModelComponent.class)
    @QualifierMarker
    public interface ViewModelComponentEntry {
        @Binds
        ViewModelBuilderBase createBuilder(ViewModelComponent.ViewModelComponentBuilder builder);
    }

    @Module(subcomponents = ActivityComponent.class)
    @QualifierMarker
    public interface ActivityComponentEntry {
        @Binds
        ActivityComponentBuilderBase createBuilder(ActivityComponent.ActivityComponentBuilder builder);
    }

    @Module(subcomponents = ActivityRetainedComponent.class)
    @QualifierMarker
    public interface ActivityRetainedComponentEntry {
        @Binds
        ActivityRetainedBuilderBase createBuilder(ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);
    }

    @Module(subcomponents = ServiceComponent.class)
    @QualifierMarker
    public interface ServiceComponentEntry {
        @Binds
        ServiceBuilderBase createBuilder(ServiceComponent.ServiceComponentBuilder builder);
    }
}
