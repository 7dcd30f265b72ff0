/*
 * Entry point installed into the singleton component; SingletonComponent implements it, so that
 * component supplies inject(BaseApp) for the application object.
 */
package com.ralsato.knockout;

import app.di.qualifiers.ComponentScope;
import dagger.hilt.InstallIn;
import app.di.singleton.SingletonComponentMarker;
import app.meta.toplevel.TopLevelClassRef;

@InstallIn(SingletonComponentMarker.class)
@TopLevelClassRef(topLevelClass = BaseApp.class)
@ComponentScope
public interface AppInjector {
    void inject(BaseApp app);
}
