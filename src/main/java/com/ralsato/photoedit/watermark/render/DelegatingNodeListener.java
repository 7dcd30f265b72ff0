package com.ralsato.photoedit.watermark.render;

import androidx.compose.ui.node.DelegatingNode;

import annotations.NeverNull;

/**
 * Both calls receive the node, so one listener can pair each attach with its detach.
 */
public interface DelegatingNodeListener {
    void onAttach(@NeverNull DelegatingNode delegatingNode);

    void onDetach(@NeverNull DelegatingNode delegatingNode);
}
