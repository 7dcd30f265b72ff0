/*
 * Declares the member-injection entry point for NewMainActivity, installed in the activity
 * component. Hilt_NewMainActivity.injectOnce casts the object from get2 to this type and passes
 * the activity to injectMembers.
 */
package com.ralsato.knockout.newMain.ui;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.InstallIn;
import app.di.qualifiers.ComponentScope;
import app.meta.toplevel.TopLevelClassRef;

@InstallIn(ActivityComponent.class)
@TopLevelClassRef(topLevelClass=NewMainActivity.class)
@ComponentScope
public interface NewMainActivityInjector {
  void injectMembers(NewMainActivity instance);
}
