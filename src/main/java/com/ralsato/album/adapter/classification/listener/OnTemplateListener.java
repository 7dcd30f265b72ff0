/*
 * Adds a third event, carrying a TemplateCategory, to OnImageListener's download and image events.
 */
package com.ralsato.album.adapter.classification.listener;

import com.ralsato.material.bean.TemplateCategory;

import org.jetbrains.annotations.NotNull;

public interface OnTemplateListener extends OnImageListener {
    void onMoreTemplate(@NotNull TemplateCategory templateCategory);
}
