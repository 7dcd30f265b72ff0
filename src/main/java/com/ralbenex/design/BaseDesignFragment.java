/*
 * Base for data-binding fragments whose pop removes the fragment through its fragment manager in a
 * committed transaction.
 */
package com.ralbenex.design;

import androidx.databinding.ViewDataBinding;

import com.ralsato.common_base.BaseDBFragment;

public abstract class BaseDesignFragment<T extends ViewDataBinding> extends BaseDBFragment<T> {

    @Override
    public void pop() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
