/*
 * Application subclass whose attachBaseContext override only forwards the context to the
 * superclass and adds nothing.
 */
package com.ralsato.knockout.pager.template;

import android.app.Application;
import android.content.Context;

import v6.Nullable;

/**
 * The class MyApplication extends Application
 *
 */
public final class MyApplication extends Application {
    @Override
    public void attachBaseContext(@Nullable Context base) {
        super.attachBaseContext(base);
    }
}
