package com.ralsato.common_ui.render.stack;

import app.drawable.proxy.DrawProxy;

import v6.u2cf;

/**
 * Builds a draw proxy from the shared resources and the incoming base proxy.
 */
public interface StackRenderer {

    @u2cf
    DrawProxy render(@u2cf RenderResources resources, @u2cf DrawProxy baseProxy);

    void recycle();
}
