package com.ralsato.album.adapter.classification.listener;

import com.ralsato.material.bean.TemplateCategory;

import v6.u2cf;

/**
 * Adds a request for more templates of one category.
 */
public interface OnTemplateListener extends OnImageListener {
    void onMoreTemplate(@u2cf TemplateCategory templateCategory);
}
