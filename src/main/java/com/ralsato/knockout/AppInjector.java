package com.ralsato.knockout;

import app.di.qualifiers.ComponentScope;
import keys.ClassKey;
import app.di.singleton.SingletonComponentMarker;
import app.meta.toplevel.TopLevelClassRef;

@ClassKey(SingletonComponentMarker.class)
@TopLevelClassRef(topLevelClass = BaseApp.class)
@ComponentScope
public interface AppInjector {
    /**
     * SingletonComponent extends this interface, so the root component is what injects BaseApp.
     */
    void inject(BaseApp app);
}
