/*
 * Injection entry point installed in the activity component; Hilt_SearchActivity casts its
 * component to this type and calls injectSearchActivity on itself.
 */
package com.ralsato.knockout.newMain.ui.search;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.InstallIn;

import app.meta.toplevel.TopLevelClassRef;
import app.di.qualifiers.ComponentScope;

@InstallIn(
        ActivityComponent.class
)
@TopLevelClassRef(
        topLevelClass = SearchActivity.class
)
@ComponentScope
public interface SearchActivityInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
