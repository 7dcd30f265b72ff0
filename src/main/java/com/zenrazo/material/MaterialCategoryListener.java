/*
 * Single-method callback that receives a MaterialCategoryBean together with an int index.
 */
package com.zenrazo.material;

import com.ralsato.material.api.bean.MaterialCategoryBean;

import org.jetbrains.annotations.NotNull;

public interface MaterialCategoryListener {

    void onCategorySelected(int index, @NotNull MaterialCategoryBean materialCategoryBean);

}
