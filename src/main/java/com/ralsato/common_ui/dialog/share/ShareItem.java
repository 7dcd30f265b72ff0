/*
 * Empty marker interface that declares no methods and serves only as a shared type.
 */
package com.ralsato.common_ui.dialog.share;

public interface ShareItem {
    // Marker
}
