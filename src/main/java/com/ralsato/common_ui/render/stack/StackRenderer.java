/*
 * Defines a renderer that returns a DrawProxy from given resources and a base proxy, with a
 * recycle hook.
 */
package com.ralsato.common_ui.render.stack;

import app.drawable.proxy.DrawProxy;

import org.jetbrains.annotations.NotNull;

public interface StackRenderer {

    @NotNull
    DrawProxy render(@NotNull RenderResources resources, @NotNull DrawProxy baseProxy);

    void recycle();
}
