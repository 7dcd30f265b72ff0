/*
 * Listener with two callbacks, onAttach and onDetach, each receiving the Compose DelegatingNode
 * concerned.
 */
package com.ralsato.photoedit.watermark.render;

import androidx.compose.ui.node.DelegatingNode;

import org.jetbrains.annotations.NotNull;

public interface DelegatingNodeListener {
    void onAttach(@NotNull DelegatingNode delegatingNode);

    void onDetach(@NotNull DelegatingNode delegatingNode);
}
