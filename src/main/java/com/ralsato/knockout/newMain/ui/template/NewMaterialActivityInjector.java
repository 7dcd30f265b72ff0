/*
 * Injection entry point installed in the activity component; Hilt_NewMaterialActivity casts its
 * component to this type to inject a NewMaterialActivity.
 */
package com.ralsato.knockout.newMain.ui.template;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.InstallIn;

import app.meta.toplevel.TopLevelClassRef;
import app.di.qualifiers.ComponentScope;

@InstallIn(
        ActivityComponent.class
)
@TopLevelClassRef(
        topLevelClass = NewMaterialActivity.class
)
@ComponentScope
public interface NewMaterialActivityInjector {
  void injectNewMaterialActivity(NewMaterialActivity newMaterialActivity);
}
