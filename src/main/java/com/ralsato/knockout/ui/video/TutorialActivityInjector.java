/*
 * Entry-point interface in the activity component. Hilt_TutorialActivity obtains it through get2
 * and uses it to inject TutorialActivity's members.
 */
package com.ralsato.knockout.ui.video;

import dagger.hilt.InstallIn;
import app.di.qualifiers.ComponentScope;
import app.meta.toplevel.TopLevelClassRef;
import dagger.hilt.android.components.ActivityComponent;

@TopLevelClassRef(topLevelClass = TutorialActivity.class)
@InstallIn(ActivityComponent.class)
@ComponentScope
public interface TutorialActivityInjector {
    /**
     * Injects the members of the given activity.
     */
    void inject(final TutorialActivity activity);
}
