package com.zenrazo.material;

import com.ralsato.material.api.bean.MaterialCategoryBean;

import v6.u2cf;

public interface MaterialCategoryListener {

    /**
     * Called with the position and the bean of the chosen category.
     */
    void onCategorySelected(int index, @u2cf MaterialCategoryBean materialCategoryBean);

}
