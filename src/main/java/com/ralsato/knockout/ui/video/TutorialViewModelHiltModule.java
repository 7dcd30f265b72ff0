/*
 * Registers TutorialViewModel with Hilt's view-model support through two nested modules. One adds
 * the class to the key set in the activity-retained component. The other binds the instance into
 * the view-model map in the ViewModelComponent. Both use the same LazyClassKey so the key-set
 * entry and the map entry line up.
 */
package com.ralsato.knockout.ui.video;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import app.meta.toplevel.TopLevelClassRef;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

@TopLevelClassRef(topLevelClass = TutorialViewModel.class)
public final class TutorialViewModelHiltModule {

    /**
     * Provides the key entry for {@link TutorialViewModel} into the view model key set.
     *
     */
    @InstallIn(ActivityRetainedComponent.class)
    @Module
    public static final class ViewModelKeyProvider {
        @LazyClassKey(TutorialViewModel.class)
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        public static boolean provideEnabled() {
            // The Boolean carries no decision; the key's presence in the key set is what registers
            // the class.
            return true;
        }
    }

    @InstallIn(ViewModelComponent.class)
    @Module
    public static abstract class  ViewModelBinding {
        @LazyClassKey(TutorialViewModel.class)
        @Binds
        @IntoMap
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(TutorialViewModel viewModel);
    }
}
