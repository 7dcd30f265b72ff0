/*
 * Empty class that exists only to carry the data binding library's BindingBuildInfo annotation.
 */
package com.ralsato.knockout;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingBuildInfoHolder {
}
