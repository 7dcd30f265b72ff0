/*
 * Binds OResult to List<? extends TemplateBean>, readable as TemplateBean items but closed to adds
 * through this type.
 */
package com.ralsato.material.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.material.api.bean.OResult;

import java.util.List;

@Keep
@StabilityInferred(parameters = 0)
public final class SearchMaterialBeanJSONObject extends OResult<List<? extends TemplateBean>> {
    public static final int $stable = 8;
}
